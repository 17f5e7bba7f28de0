package com.estimote.sdk;

/**
 * Denotes how far given beacon is from the device.
 */
public enum Proximity {

    /**
     * Declaration order fixes ordinals, with UNKNOWN at 0.
     */
    UNKNOWN,

    IMMEDIATE,

    NEAR,

    FAR,

}
