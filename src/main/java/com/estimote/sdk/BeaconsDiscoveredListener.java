package com.estimote.sdk;

import java.util.List;

/**
 * Implementation of this interface allow an object to receive updates with list of discovered beacons.
 */
public interface BeaconsDiscoveredListener {

    /**
     * Called with list of discovered beacons.
     *
     * @param beacons List of discovered beacons.
     */
    void onBeaconsDiscovered(List<Beacon> beacons);

}
