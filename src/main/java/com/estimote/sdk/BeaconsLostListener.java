package com.estimote.sdk;

import java.util.List;

/**
 * Implementation of this interface allow an object to receive updates with list of lost beacons.
 */
public interface BeaconsLostListener {

    /**
     * Called with list of lost beacons.
     *
     * @param beacons List of lost beacons.
     */
    void onBeaconsLost(List<Beacon> beacons);

}
