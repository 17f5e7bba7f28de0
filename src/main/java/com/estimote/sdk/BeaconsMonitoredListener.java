package com.estimote.sdk;

import java.util.List;

/**
 * Implementation of this interface allow an object to receive updates with list of monitored beacons.
 */
public interface BeaconsMonitoredListener {

    /**
     * Called with list of monitored beacons.
     *
     * @param beacons List of monitored beacons.
     */
    void onBeaconsMonitored(List<Beacon> beacons);

}
