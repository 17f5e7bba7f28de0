// Stand-in for the beacon SDK's EstimoteBeacons constants (the SDK is not served anywhere): the
// proximity UUID the maker's beacons advertise by default, given to beacons whose advertisement
// carries none.
package com.estimote.sdk.internal.utils;

import java.util.UUID;

public class EstimoteBeacons {

    public static final UUID DEFAULT_PROXIMITY_UUID = UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D");
}
