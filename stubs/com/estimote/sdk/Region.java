// Stand-in for the beacon SDK's Region (the SDK is not served anywhere): an identifier plus a
// proximity UUID, major and minor, where null matches any value (BeaconParser.matchesRegion).
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class Region implements Parcelable {

    public static final Creator<Region> CREATOR = new RegionCreator();

    private final String identifier;
    private final UUID proximityUUID;
    private final Integer major;
    private final Integer minor;

    public Region(String identifier, UUID proximityUUID, Integer major, Integer minor) {
        this.identifier = identifier;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    Region(Parcel in) {
        this.identifier = in.readString();
        String uuid = in.readString();
        this.proximityUUID = uuid == null ? null : UUID.fromString(uuid);
        this.major = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minor = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getIdentifier() {
        return identifier;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(identifier);
        out.writeString(proximityUUID == null ? null : proximityUUID.toString());
        out.writeValue(major);
        out.writeValue(minor);
    }
}
