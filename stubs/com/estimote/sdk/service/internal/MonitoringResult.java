// Stand-in for the beacon SDK's monitoring result (the SDK is not served anywhere): a monitored
// region's change of state with the beacons seen, sent by BeaconService as message 18.
package com.estimote.sdk.service.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.Region;
import com.estimote.sdk.RegionState;

import java.util.ArrayList;
import java.util.List;

public class MonitoringResult implements Parcelable {

    public final Region region;
    public final RegionState state;
    public final List<Beacon> beacons;

    public MonitoringResult(Region region, RegionState state, List<Beacon> beacons) {
        this.region = region;
        this.state = state;
        this.beacons = beacons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(region, flags);
        out.writeString(state.name());
        out.writeTypedList(beacons);
    }

    public static final Creator<MonitoringResult> CREATOR = new Creator<MonitoringResult>() {
        @Override
        public MonitoringResult createFromParcel(Parcel in) {
            Region region = in.readParcelable(Region.class.getClassLoader());
            RegionState state = RegionState.valueOf(in.readString());
            ArrayList<Beacon> beacons = new ArrayList<Beacon>();
            in.readTypedList(beacons, Beacon.CREATOR);
            return new MonitoringResult(region, state, beacons);
        }

        @Override
        public MonitoringResult[] newArray(int size) {
            return new MonitoringResult[size];
        }
    };
}
