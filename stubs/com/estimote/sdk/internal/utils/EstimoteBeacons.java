// Stand-in for the beacon SDK's EstimoteBeacons constants (the SDK is not served anywhere): the
// proximity UUID given to beacons whose advertisement carries none. The SDK's own value can't be
// had here, so this stand-in fixes one of its own, made from the device name that form advertises.
package com.estimote.sdk.internal.utils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class EstimoteBeacons {

    public static final UUID DEFAULT_PROXIMITY_UUID = UUID.nameUUIDFromBytes("estimote".getBytes(StandardCharsets.US_ASCII));
}
