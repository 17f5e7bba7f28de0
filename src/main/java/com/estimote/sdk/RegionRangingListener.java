package com.estimote.sdk;

import java.util.List;

/**
 * Implementation of this interface allow an object to receive updates with list of ranged beacons.
 */
public interface RegionRangingListener {

    /**
     * Called with given {@link com.estimote.sdk.Region} and list of
     * {@link com.estimote.sdk.Beacon} objects ranged in it.
     *
     * @param region  Region that was ranged for beacons.
     * @param beacons List of beacons in range.
     */
    void onRegionRanged(Region region, List<Beacon> beacons);

}
