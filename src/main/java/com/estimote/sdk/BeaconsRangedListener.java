package com.estimote.sdk;

import java.util.List;

/**
 * Implementation of this interface allow an object to receive updates with list of ranged beacons.
 */
public interface BeaconsRangedListener {

    /**
     * Called with list of ranged beacons.
     *
     * @param beacons List of ranged beacons.
     */
    void onBeaconsRanged(List<Beacon> beacons);

}
