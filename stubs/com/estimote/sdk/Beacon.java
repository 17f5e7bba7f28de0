// Stand-in for the beacon SDK's Beacon (the SDK is not served anywhere): one advertisement
// parsed by BeaconParser, with the members its callers use.
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class Beacon implements Parcelable {

    private final UUID proximityUUID;
    private final MacAddress macAddress;
    private final int major;
    private final int minor;
    private final int measuredPower;
    private final int rssi;

    public Beacon(UUID proximityUUID, MacAddress macAddress, int major, int minor, int measuredPower, int rssi) {
        this.proximityUUID = proximityUUID;
        this.macAddress = macAddress;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getMeasuredPower() {
        return measuredPower;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(proximityUUID.toString());
        out.writeString(macAddress.asString());
        out.writeInt(major);
        out.writeInt(minor);
        out.writeInt(measuredPower);
        out.writeInt(rssi);
    }

    public static final Creator<Beacon> CREATOR = new Creator<Beacon>() {
        @Override
        public Beacon createFromParcel(Parcel in) {
            return new Beacon(UUID.fromString(in.readString()), MacAddress.fromString(in.readString()),
                    in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public Beacon[] newArray(int size) {
            return new Beacon[size];
        }
    };
}
