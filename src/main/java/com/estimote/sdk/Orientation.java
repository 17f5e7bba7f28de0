/*
 * Enumerates device orientations. UNKNOWN comes first, so its ordinal is zero.
 */
package com.estimote.sdk;

/**
 * Denotes device orientation.
 */
public enum Orientation {
    UNKNOWN,
    HORIZONTAL,
    HORIZONTAL_UPSIDE_DOWN,
    VERTICAL,
    VERTICAL_UPSIDE_DOWN,
    LEFT_SIDE,
    RIGHT_SIDE
}
