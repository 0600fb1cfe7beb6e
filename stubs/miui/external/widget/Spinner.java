// Stand-in for the phone maker's spinner (miui.external.widget.Spinner): the framework's Spinner
// that can also open its list as a popup at a touch point (e_2, a ListPopupWindow), reports when
// that popup closes (f_2) and keeps it open across a state restore (g_2). Its listeners are the
// tree's app.spinner.listener classes.
package miui.external.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;

import app.spinner.listener.PopupDismissListener;
import app.spinner.listener.PopupLayoutListener;
import app.spinner.listener.SpinnerItemClickListener;
import app.spinner.listener.SpinnerLayoutListener;
import app.spinner.listener.SpinnerStateCreator;

import miui.widget.ImmersionListPopupWindow;

public class Spinner extends android.widget.Spinner {
    public final e_2 popup = new e_2(this);
    public f_2 dismissListener;

    public Spinner(Context context) {
        super(context);
    }

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told when the spinner's popup closes. */
    public interface f_2 {
        void a();
    }

    public void setOnSpinnerDismissListener(f_2 listener) {
        dismissListener = listener;
    }

    /** Opens the list below the spinner. */
    public void a() {
        a(0, getHeight());
    }

    /** Opens the list with its top-left corner at (x, y) of the spinner. */
    public void a(float x, float y) {
        popup.show((int) x, (int) y);
    }

    public void onPopupDismissed() {
        if (dismissListener != null) {
            dismissListener.a();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        g_2 state = new g_2(super.onSaveInstanceState());
        state.showDropdown = popup.isShowing();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        g_2 saved = (g_2) state;
        super.onRestoreInstanceState(saved.getSuperState());
        ViewTreeObserver vto = getViewTreeObserver();
        if (saved.showDropdown && vto != null) {
            vto.addOnGlobalLayoutListener(new SpinnerLayoutListener(this));
        }
    }

    /** The spinner's list as a dialog. */
    public static class a_2 {
        public final Spinner spinner;

        public a_2(Spinner spinner) {
            this.spinner = spinner;
        }
    }

    /** The spinner's list as a popup that follows the spinner while it is shown. */
    public static class e_2 extends ImmersionListPopupWindow {
        public final Spinner spinner;
        public ListAdapter mAdapter;

        public e_2(Spinner spinner) {
            super(spinner.getContext());
            this.spinner = spinner;
            setAnchorView(spinner);
            setModal(true);
            setOnItemClickListener(new SpinnerItemClickListener(this, spinner));
        }

        public void show(int x, int y) {
            mAdapter = (ListAdapter) spinner.getAdapter();
            setAdapter(mAdapter);
            a(x, y, spinner.getDropDownHorizontalOffset(), spinner.getDropDownVerticalOffset());
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = new PopupLayoutListener(this, x, y);
            spinner.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            setOnDismissListener(new PopupDismissListener(this, layoutListener));
        }

        /** Whether the view is on screen. */
        public boolean a(View view) {
            return view.isAttachedToWindow() && view.getGlobalVisibleRect(new Rect());
        }

        /** Shows the list at (x, y) of the spinner, moved by the given offsets. */
        public void a(int x, int y, int horizontalOffset, int verticalOffset) {
            setHorizontalOffset(x + horizontalOffset);
            setVerticalOffset(y - spinner.getHeight() + verticalOffset);
            show();
        }
    }

    /** Saved state: whether the popup was open. */
    public static class g_2 extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SpinnerStateCreator();
        public boolean showDropdown;

        public g_2(Parcelable superState) {
            super(superState);
        }

        public g_2(Parcel in) {
            super(in);
            showDropdown = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (showDropdown ? 1 : 0));
        }
    }
}
