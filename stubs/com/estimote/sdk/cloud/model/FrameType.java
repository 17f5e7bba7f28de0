// Stand-in for the beacon SDK's cloud FrameType (the SDK is not served anywhere): the constants
// FrameTypeAdapter maps.
package com.estimote.sdk.cloud.model;

public enum FrameType {
    ESTIMOTE_DEFAULT, EDDYSTONE_UID, EDDYSTONE_URL
}
