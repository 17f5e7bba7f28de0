package com.estimote.sdk;

import java.util.List;

/**
 * Implementation of this interface allow an object to receive updates about entering and exiting regions.
 */
public interface RegionListener {

    /**
     * Called with given {@link Region} that user has entered and list of beacons in range.
     *
     * @param region  Region that had been entered.
     * @param beacons List of beacons in range when region has been entered.
     */
    void onRegionEntered(Region region, List<Beacon> beacons);

    /**
     * Called with given {@link Region} that user has exited.
     *
     * @param region Region that had been exited.
     */
    void onRegionExited(Region region);

}
