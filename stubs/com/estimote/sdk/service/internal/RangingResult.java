// Stand-in for the beacon SDK's ranging result (the SDK is not served anywhere): the beacons of
// one scan cycle that match a ranged region, sent by BeaconService as message 3.
package com.estimote.sdk.service.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.Region;

import java.util.ArrayList;
import java.util.List;

public class RangingResult implements Parcelable {

    public final Region region;
    public final List<Beacon> beacons;

    public RangingResult(Region region, List<Beacon> beacons) {
        this.region = region;
        this.beacons = beacons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(region, flags);
        out.writeTypedList(beacons);
    }

    public static final Creator<RangingResult> CREATOR = new Creator<RangingResult>() {
        @Override
        public RangingResult createFromParcel(Parcel in) {
            Region region = in.readParcelable(Region.class.getClassLoader());
            ArrayList<Beacon> beacons = new ArrayList<Beacon>();
            in.readTypedList(beacons, Beacon.CREATOR);
            return new RangingResult(region, beacons);
        }

        @Override
        public RangingResult[] newArray(int size) {
            return new RangingResult[size];
        }
    };
}
