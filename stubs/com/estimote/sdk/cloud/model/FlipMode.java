// Stand-in for the beacon SDK's cloud FlipMode (the SDK is not served anywhere): the constants
// FlipModeAdapter maps.
package com.estimote.sdk.cloud.model;

public enum FlipMode {
    OFF, FLIP_TO_SLEEP
}
