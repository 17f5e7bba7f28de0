/*
 * Starts SDK monitoring once the BeaconManager connection is ready. Each stored region record with
 * an enter or exit message becomes an Estimote Region whose identifier is the record id. Later
 * enter and exit callbacks find the record again through that id with getRegionById.
 */
package sk.solvefen.smartzona.siaf;

import android.util.Log;

import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;

import java.util.UUID;

import sk.solvefen.smartzona.model.ItemRecord;

class MonitoringStarter implements BeaconManager.ServiceReadyCallback {
    final BeaconsMonitoringService service;

    MonitoringStarter (BeaconsMonitoringService svcArg){
        service = svcArg;
    }

    @Override
    public void onServiceReady() {
        // An exception, such as one from a malformed UUID, skips only its own record; the records
        // after it are still monitored.
        for (Object record : service.regions) {
            try {
                ItemRecord iRegion = (ItemRecord) record;
                // only regions with an enter or exit message are monitored
                if ((iRegion.getEnterMessage().length() > 0) ||
                        (iRegion.getExitMessage().length() > 0)) {
                    Region rg;
                    // A positive minor gives a region of UUID, major and minor; a positive major
                    // alone gives UUID and major; otherwise the null fields let the region match
                    // any major and minor for the UUID.
                    if (iRegion.getMinor()>0){
                        rg  = new Region(String.valueOf(iRegion.getId()),
                                UUID.fromString(iRegion.getUuid()),
                                iRegion.getMajor(),
                                iRegion.getMinor());
                    } else if (iRegion.getMajor() > 0) {
                        rg = new Region(String.valueOf(iRegion.getId()),
                                UUID.fromString(iRegion.getUuid()),
                                iRegion.getMajor(),
                                null);
                    } else {
                        rg = new Region(String.valueOf(iRegion.getId()),
                                UUID.fromString(iRegion.getUuid()),
                                null,
                                null);
                    }

                    // Uses the manager that startMonitoring stored before calling connect, so the
                    // field is set when this callback runs.
                    service.beaconManager.startMonitoring(rg);

                    Log.w("smartzona.viewer","SERVICE - add "+
                            iRegion.getId()+ " "+
                            UUID.fromString(iRegion.getUuid())+" "+
                            iRegion.getMajor()+ " "+
                            iRegion.getMinor());
                }
            }catch (Exception e) {
                Log.e("smartzona.viewer", "Services - start monitoring error", e);
            }
        }
    }
}
