/*
 * Forwards the Estimote SDK's region enter and exit callbacks unchanged to the monitoring
 * service's handlers, including the beacon list on entry.
 */
package sk.solvefen.smartzona.siaf;

import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;

import java.util.List;

class RegionListener implements com.estimote.sdk.RegionListener {

    final BeaconsMonitoringService service;

    RegionListener(BeaconsMonitoringService svcArg){
        service = svcArg;
    }

    @Override
    public void onRegionExited(Region region) {
        service.handleRegionExit(region);
    }

    @Override
    public void onRegionEntered(Region region,List beacons) {
        service.handleRegionEnter(region, beacons);
    }
}
