// Stand-in for the beacon SDK's MacAddress (the SDK is not served anywhere): a device's Bluetooth
// address kept in its text form.
package com.estimote.sdk;

public class MacAddress {

    private final String address;

    private MacAddress(String address) {
        this.address = address;
    }

    public static MacAddress fromString(String address) {
        return new MacAddress(address);
    }

    public String asString() {
        return address;
    }
}
