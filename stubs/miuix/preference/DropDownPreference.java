// Stand-in for the phone maker's drop-down preference (miuix.preference.DropDownPreference):
// androidx's DropDownPreference shown with the maker's spinner (miui.external.widget.Spinner): a touch
// on the row presses it and opens the list where it was released (app.preference.DropDownTouchListener),
// the choice is applied by DropDownItemSelectedListener and the row is released when the list closes.
package miuix.preference;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.preference.PreferenceViewHolder;

import app.preference.DropDownItemSelectedListener;
import app.preference.DropDownStateCreator;
import app.preference.DropDownTouchListener;
import app.preference.SpinnerTouchListener;

import com.miui.smarttravel.R;

import miui.external.widget.Spinner;

public class DropDownPreference extends androidx.preference.DropDownPreference {
    public ArrayAdapter adapter;
    public Spinner spinner;

    public DropDownPreference(Context context) {
        this(context, null);
    }

    public DropDownPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.miuix_preference_dropdown);
    }

    @Override
    protected ArrayAdapter createAdapter() {
        adapter = super.createAdapter();
        return adapter;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        spinner = (Spinner) holder.itemView.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new DropDownItemSelectedListener(this));
        spinner.setOnSpinnerDismissListener(new SpinnerTouchListener(this, holder));
        holder.itemView.setOnTouchListener(new DropDownTouchListener(this));
    }

    /** Saved state: the chosen value. */
    public static class c_2 extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new DropDownStateCreator();
        public String value;

        public c_2(Parcel source) {
            super(source);
            value = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(value);
        }
    }
}
