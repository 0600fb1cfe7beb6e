/*
 * Parcelable.Creator that rebuilds DropDownPreference.c_2 instances from a Parcel and makes typed
 * arrays of them for unparceling.
 */
package app.preference;

import android.os.Parcel;
import android.os.Parcelable;

import miuix.preference.DropDownPreference;

public final class DropDownStateCreator implements Parcelable.Creator {
    public DropDownStateCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new DropDownPreference.c_2(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new DropDownPreference.c_2[size];
    }
}
