/*
 * Wraps an Estimote ranging manager to pick the nearest configured beacon and to start or stop the
 * background monitoring service. Ranged beacons are matched against distance filters loaded from
 * ObjectDao.getActiveObjects() and cached. Each filter keeps a running distance average and a miss
 * count across calls, and learns its object id and per-proximity allow flags on its first match.
 * findNearestBeacon() reports the chosen object id and proximity code, and remembers the id in
 * nearestId. Ranging starts only after connect() reports the service ready through
 * BeaconServiceCallback.
 */
package sk.solvefen.smartzona;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.Log;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconParser;
import com.estimote.sdk.SystemRequirementsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sk.solvefen.smartzona.model.BeaconDistanceFilter;
import sk.solvefen.smartzona.model.ProjectEntry;
import sk.solvefen.smartzona.data.Database;
import sk.solvefen.smartzona.data.ObjectDao;
import sk.solvefen.smartzona.data.ObjectDao2;
import sk.solvefen.smartzona.data.RegionDao;
import sk.solvefen.smartzona.siaf.BeaconsMonitoringService;

public class BeaconManager {

    /**
     * Object id from the last successful pick; kept when a call finds nothing, and set back to 0
     * only by reset().
     */
    public int nearestId;
    public com.estimote.sdk.BeaconManager rangingManager;
    /**
     * Guards findNearestBeacon() against overlapping calls; it is cleared on every exit path after
     * being set, including exceptions.
     */
    private boolean searching = false;
    private Context context;
    /**
     * Lazily loaded BeaconDistanceFilter list whose entries carry state between scans; reset()
     * reloads it from ObjectDao.
     */
    private List cachedBeacons;

    public BeaconManager(Context context) {
        this.context = context;
        this.rangingManager = new com.estimote.sdk.BeaconManager(context);
    }

    public static void stopMonitoringService(Context context) {
        Intent intent = new Intent(context, BeaconsMonitoringService.class);
        context.stopService(intent);
    }

    /**
     * Does nothing unless BLE is supported and enabled and monitoring is turned on. Then the
     * service is stopped first, with any failure ignored, and started again only when at least one
     * region belongs to a visible project, so an empty or null region list leaves it stopped.
     */
    public static void refreshMonitoring(Context context, BeaconManager beaconManager) {
        if (!beaconManager.isReady(context)) {
            return;
        }
        if (AppSettings.monitoringEnabled) {
            try {
                stopMonitoringService(context);
            } catch (Exception ignore) {
            }
            // The database singleton is created, opened and closed here before RegionDao reads the
            // regions.
            Database.getInstance(context);
            Database.instance.getDatabase();
            Database.instance.close();
            RegionDao regionDao = new RegionDao();
            ArrayList regions = regionDao.getRegionsForVisibleProjects();
            if ((regions != null) && regions.size() > 0) {
                Intent intent = new Intent(context, BeaconsMonitoringService.class);
                context.startService(intent);
            }
        }
    }

    public Point findNearestBeacon(List beacons) {
        // A call made while another is running returns (0, 0) at once, the same value as finding
        // nothing.
        if (this.searching) {
            return new Point(0, 0);
        }
        this.searching = true;
        try {
            ObjectDao objectDao;
            // Loaded on the first call only; a null result leaves the cache null, so no beacon
            // matches and the load is tried again on the next call.
            if (this.cachedBeacons == null) {
                objectDao = new ObjectDao();
                this.cachedBeacons = objectDao.getActiveObjects();
            }
            BeaconDistanceFilter nearest = null;
            // Starting bound: only averages under 10000 can be picked by distance.
            double lowest = 10000;
            BeaconDistanceFilter beaconFilter;
            if (this.cachedBeacons != null) {
                Iterator listIter = beacons.iterator();
                while (listIter.hasNext()) {
                    Beacon beacon = (Beacon) listIter.next();
                    for (Object beaconFilterObj : this.cachedBeacons) {
                        beaconFilter = ((BeaconDistanceFilter) beaconFilterObj);
                        // A beacon matches a filter when major, minor and UUID (ignoring case)
                        // agree and the filter id is positive; the loop does not stop at the first
                        // match, so one beacon can update several filters.
                        if ((beaconFilter.getMajor() == beacon.getMajor()) && (beaconFilter.getMinor() == beacon.getMinor()) && beaconFilter.getUuid().equalsIgnoreCase(beacon.getProximityUUID().toString()) && (beaconFilter.getId() > 0)) {
                            double distance = BeaconParser.getDistance(beacon);
                            // A NaN or non-positive reading is a miss; starting from zero, the
                            // 16th consecutive miss calls reset(). A valid reading zeroes the
                            // count and joins the average.
                            if (Double.isNaN(distance) || (distance <= 0)) {
                                beaconFilter.missCount++;
                                if (beaconFilter.missCount > 15) {
                                    beaconFilter.reset();
                                }
                            } else {
                                beaconFilter.missCount = 0;
                                beaconFilter.addDistance(distance);
                                Log.d("smartzona.viewer", "NEAREST - computeAccuracy obj=" + beaconFilter.resolvedObjectId + " distance=" + distance);
                            }
                            // resolvedObjectId 0 means the object lookup hasn't run. It then holds the
                            // beacon's object id, or -1 when no object exists, so the lookup isn't
                            // repeated and the filter never qualifies while it stays -1.
                            if (beaconFilter.resolvedObjectId == 0) {
                                ObjectDao2 objectDao2 = new ObjectDao2();
                                ProjectEntry projectEntry = objectDao2.findById(beaconFilter.getSmartObjectId());
                                if (projectEntry != null) {
                                    // Each allow flag is set when the distance's action is
                                    // AUTOMATIC or AFTER_QUESTION, ignoring case, or when its
                                    // notification is non-empty.
                                    beaconFilter.allowFar = projectEntry.getAction3().equalsIgnoreCase("AUTOMATIC") || projectEntry.getAction3().equalsIgnoreCase("AFTER_QUESTION") || projectEntry.getNotification3().length() > 0;
                                    beaconFilter.allowNear = projectEntry.getAction2().equalsIgnoreCase("AUTOMATIC") || projectEntry.getAction2().equalsIgnoreCase("AFTER_QUESTION") || projectEntry.getNotification2().length() > 0;
                                    beaconFilter.allowImmediate = projectEntry.getAction1().equalsIgnoreCase("AUTOMATIC") || projectEntry.getAction1().equalsIgnoreCase("AFTER_QUESTION") || projectEntry.getNotification1().length() > 0;
                                    beaconFilter.resolvedObjectId = projectEntry.getId();
                                } else {
                                    beaconFilter.resolvedObjectId = -1;
                                }
                            }
                            // Only filters with a resolved object and a proximity from
                            // hasProximity() compete for nearest.
                            if ((beaconFilter.resolvedObjectId > 0) && beaconFilter.hasProximity()) {
                                // A higher preference wins regardless of distance, and a lower one
                                // never replaces the current pick. Only for the first candidate or
                                // an equal preference does a smaller positive average distance
                                // decide.
                                if ((nearest != null) && (nearest.preference < beaconFilter.preference)) {
                                    lowest = beaconFilter.getAverageDistance();
                                    nearest = beaconFilter;
                                } else if ((nearest != null) && (nearest.preference > beaconFilter.preference)) {
                                    // ponechaj doteraz vybrany beacon
                                } else if ((beaconFilter.getAverageDistance() > 0) && (beaconFilter.getAverageDistance() < lowest)) {
                                    lowest = beaconFilter.getAverageDistance();
                                    nearest = beaconFilter;
                                }
                            }
                        }
                    }
                }
            }
            // spocitaj a vyber najvhodnejsi beacon
            if (nearest != null) {
                // The reported id is resolvedObjectId, which holds the beacon's object id, not the
                // filter's own id.
                this.nearestId = nearest.resolvedObjectId;
                this.searching = false;
                // x is the object id and y the proximity code; (0, 0) means no pick.
                return new Point(this.nearestId, nearest.getProximityCode());
            }
            this.searching = false;
            return new Point(0, 0);
        } catch (Exception ignore) {
            // Any exception inside the search yields (0, 0), with the guard cleared so later calls
            // still run.
            this.searching = false;
            return new Point(0, 0);
        }
    }

    /**
     * Clears the last pick and reloads the filter list right away, so the next scan does not need
     * the lazy load.
     */
    public void reset() {
        this.cachedBeacons = null;
        this.nearestId = 0;
        ObjectDao objectDao = new ObjectDao();
        this.cachedBeacons = objectDao.getActiveObjects();
    }

    /**
     * Sets the ranging listener, replacing any earlier one, rather than adding to a list.
     */
    public void addListener(com.estimote.sdk.RegionRangingListener listener) {
        this.rangingManager.setRangingListener(listener);
    }

    /**
     * The list is only checked for being non-empty; its contents are not used. Ranging itself
     * starts later, in BeaconServiceCallback.onServiceReady(), once connect() reports ready.
     */
    public void startRanging(ArrayList activeBeacons) {
        if ((activeBeacons == null) || (activeBeacons.size() == 0)) {
            // ziadne beacony
            return;
        }
        BeaconServiceCallback beaconServiceCallback = new BeaconServiceCallback(this);
        this.rangingManager.connect(beaconServiceCallback);
    }

    /**
     * True only when BLE is supported and either Bluetooth is on or the enable request was already
     * sent. The first time it is off, the request (code 1234) is sent and false is returned; the flag
     * keeps it from being sent again.
     */
    public boolean checkBluetooth(Activity activity) {
        boolean supported = false;
        if (SystemRequirementsHelper.isBluetoothLeSupported(activity)) {
            if (!AppSettings.bluetoothRequestSent && !SystemRequirementsHelper.isBluetoothEnabled(activity)) {
                AppSettings.bluetoothRequestSent = true;
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(intent, 1234);
            } else {
                supported = true;
            }
        }
        return supported;
    }

    public void stopRanging() {
        this.rangingManager.stopRanging();
    }

    /**
     * Unlike checkBluetooth(), this only checks and never asks the user to turn Bluetooth on.
     */
    public boolean isReady(Context context) {
        return SystemRequirementsHelper.isBluetoothLeSupported(context) && SystemRequirementsHelper.isBluetoothEnabled(context);
    }
}
