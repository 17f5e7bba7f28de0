package com.estimote.sdk;

/**
 * Denotes region state in relation to the device.
 */
public enum RegionState {

    /**
     * Device is inside given region.
     */
    INSIDE,

    /**
     * Device is outside given region.
     */
    OUTSIDE,

}
