package com.estimote.sdk;

/**
 * Types of system requirement errors.
 */
public enum RequirementError {

    /**
     * Location permission has not been granted.
     */
    LOCATION_PERMISSION,

    /**
     * Location services are disabled on device.
     */
    LOCATION_DISABLED,

    /**
     * Bluetooth is disabled on device.
     */
    BLUETOOTH_DISABLED,

}
