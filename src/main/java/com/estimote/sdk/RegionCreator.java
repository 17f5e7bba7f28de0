/*
 * Parcelable creator for Region: it rebuilds a Region through its parcel constructor, or allocates
 * an all-null array.
 */
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class RegionCreator implements Parcelable.Creator<Region> {

    @Override public Region createFromParcel(Parcel in) {
        return new Region(in);
    }

    @Override public Region[] newArray(int size) {
        return new Region[size];
    }
}
