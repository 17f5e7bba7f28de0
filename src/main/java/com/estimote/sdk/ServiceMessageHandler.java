/*
 * Dispatches messages from the beacon service to the BeaconManager's listeners, chosen by
 * message.what. Each case that reads a parcelable first sets the bundle's class loader, so
 * unparcelling can find this SDK's types. The ranging and region cases read the bundle only when
 * their listener is set. The telemetry, discovered, lost and location cases read it first, then
 * skip the callback if no listener exists. Unknown codes are logged as warnings, not thrown.
 */
package com.estimote.sdk;

import android.os.Handler;
import android.os.Message;

import com.estimote.sdk.internal.utils.Logger;
import com.estimote.sdk.location.EstimoteLocation;
import com.estimote.sdk.service.internal.MonitoringResult;
import com.estimote.sdk.service.internal.RangingResult;
import com.estimote.sdk.telemetry.EstimoteTelemetry;

import java.util.ArrayList;

class ServiceMessageHandler extends Handler {

    final BeaconManager manager;

    ServiceMessageHandler(BeaconManager manager) {
        this.manager = manager;
    }

    @Override public void handleMessage(Message message) {
        switch (message.what) {
            // when beacon is ranged
            case 3:
                if (manager.rangingListener != null) {
                    // Must come before getParcelable. If rangingResult is absent, the call returns
                    // null and the next line throws NullPointerException.
                    message.getData().setClassLoader(RangingResult.class.getClassLoader());
                    RangingResult rangingResult = message.getData().getParcelable("rangingResult");
                    manager.rangingListener.onRegionRanged(rangingResult.region, rangingResult.beacons);
                }
                break;
            case 13:
                message.getData().setClassLoader(EstimoteTelemetry.class.getClassLoader());
                // Telemetry, discovered, lost and location lists are all read under the same key,
                // rangingResult.
                java.util.ArrayList<EstimoteTelemetry> telemetriesV4
                        = message.getData().getParcelableArrayList("rangingResult");
                if (manager.telemetryListener != null) {
                    manager.telemetryListener.onTelemetriesFound(telemetriesV4);
                }
                break;
            // when beacon is discovered
            case 7:
                message.getData().setClassLoader(MonitoringResult.class.getClassLoader());
                java.util.ArrayList<Beacon> beaconsDiscovered
                        = message.getData().getParcelableArrayList("rangingResult");
                if (manager.discoveredListener != null) {
                    manager.discoveredListener.onBeaconsDiscovered(beaconsDiscovered);
                }
                break;
            // when beacon is lost
            case 10:
                message.getData().setClassLoader(MonitoringResult.class.getClassLoader());
                java.util.ArrayList<Beacon> beaconsLost
                        = message.getData().getParcelableArrayList("rangingResult");
                if (manager.lostListener != null) {
                    manager.lostListener.onBeaconsLost(beaconsLost);
                }
                break;
            case 16:
                message.getData().setClassLoader(EstimoteLocation.class.getClassLoader());
                java.util.ArrayList<EstimoteLocation> locations
                        = message.getData().getParcelableArrayList("rangingResult");
                if (manager.locationListener != null) {
                    manager.locationListener.onLocationsFound(locations);
                }
                break;
            case 18:
                if (manager.regionListener != null) {
                    message.getData().setClassLoader(MonitoringResult.class.getClassLoader());
                    MonitoringResult monitoringResult = message.getData().getParcelable("monitoringResult");
                    // Any state other than INSIDE is reported as an exit, and the beacon list is
                    // passed only on entry.
                    if (monitoringResult.state == RegionState.INSIDE) {
                        manager.regionListener.onRegionEntered(monitoringResult.region, monitoringResult.beacons);
                    } else {
                        manager.regionListener.onRegionExited(monitoringResult.region);
                    }
                }
                break;
            case 20:
                if (manager.errorListener != null) {
                    // getInt yields 0 when errorId is missing, and the value is boxed into an
                    // Integer for the listener.
                    Integer errorCode = message.getData().getInt("errorId");
                    manager.errorListener.onError(errorCode);
                }
                break;
            // Codes 23 and 24 carry no bundle data and map only to the start and stop
            // notifications.
            case 23:
                if (manager.serviceStateListener != null) {
                    manager.serviceStateListener.onServiceStarted();
                }
                break;
            case 24:
                if (manager.serviceStateListener != null) {
                    manager.serviceStateListener.onServiceStopped();
                }
                break;
            default:
                Logger.warn("Unknown message: " + message);
        }
    }
}
