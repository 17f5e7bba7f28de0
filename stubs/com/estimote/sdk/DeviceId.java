// Stand-in for the beacon SDK's DeviceId (the SDK is not served anywhere): a device identifier
// kept in its text form.
package com.estimote.sdk;

public class DeviceId {

    private final String id;

    private DeviceId(String id) {
        this.id = id;
    }

    public static DeviceId fromString(String id) {
        return new DeviceId(id);
    }

    public String asString() {
        return id;
    }
}
