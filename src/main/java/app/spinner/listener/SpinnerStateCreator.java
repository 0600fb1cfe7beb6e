/*
 * Parcelable creator for Spinner.g_2. createFromParcel builds an instance from the parcel, and
 * newArray returns a typed array of the requested size.
 */
package app.spinner.listener;

import android.os.Parcel;
import android.os.Parcelable;

import miui.external.widget.Spinner;

public final class SpinnerStateCreator implements Parcelable.Creator {
    public SpinnerStateCreator() {
    }

    @Override
    public Object[] newArray(int size) {
        return new Spinner.g_2[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return new Spinner.g_2(in);
    }
}
