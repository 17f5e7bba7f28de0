// Stand-in for the beacon SDK's BeaconService (the SDK is not served anywhere). Clients
// (com.estimote.sdk.BeaconManager) send it regions by Messenger. It scans with the Bluetooth LE
// scanner in cycles, parses each result with the SDK source's BeaconParser and replies in the
// codes and bundle keys that the SDK source's ServiceMessageHandler reads: 3 with the beacons
// of a ranged region, 18 when a monitored region is entered or, after EXIT_TIMEOUT without its
// beacons, left.
package com.estimote.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconParser;
import com.estimote.sdk.Region;
import com.estimote.sdk.RegionState;
import com.estimote.sdk.internal.utils.Logger;
import com.estimote.sdk.service.internal.MonitoringResult;
import com.estimote.sdk.service.internal.RangingResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class BeaconService extends Service {

    // client -> service
    public static final int START_RANGING = 1;
    public static final int STOP_RANGING = 2;
    public static final int REGISTER_ERROR_LISTENER = 19;
    public static final int START_MONITORING = 21;
    public static final int STOP_MONITORING = 22;
    public static final int REGISTER_STATE_LISTENER = 25;
    public static final String KEY_REGION = "region";

    static final long SCAN_PERIOD = 1000;
    static final long EXIT_TIMEOUT = 20000;

    static class Registration {
        final Messenger client;
        final Region region;
        RegionState state;
        long lastSeen;

        Registration(Messenger client, Region region) {
            this.client = client;
            this.region = region;
        }
    }

    final List<Registration> ranged = new ArrayList<Registration>();
    final List<Registration> monitored = new ArrayList<Registration>();
    final List<Messenger> errorListeners = new ArrayList<Messenger>();
    final List<Messenger> stateListeners = new ArrayList<Messenger>();
    // the beacons seen in the running cycle, the latest one per device
    final Map<String, Beacon> seen = new LinkedHashMap<String, Beacon>();
    final Handler handler = new Handler();
    boolean cycling;

    final Messenger messenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message message) {
            message.getData().setClassLoader(Region.class.getClassLoader());
            Region region = message.getData().getParcelable(KEY_REGION);
            switch (message.what) {
                case START_RANGING:
                    register(ranged, message.replyTo, region);
                    break;
                case STOP_RANGING:
                    unregister(ranged, message.replyTo, region);
                    break;
                case START_MONITORING:
                    register(monitored, message.replyTo, region);
                    break;
                case STOP_MONITORING:
                    unregister(monitored, message.replyTo, region);
                    break;
                case REGISTER_ERROR_LISTENER:
                    errorListeners.add(message.replyTo);
                    break;
                case REGISTER_STATE_LISTENER:
                    stateListeners.add(message.replyTo);
                    break;
                default:
                    Logger.warn("Unknown request: " + message);
            }
        }
    });

    final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (result.getScanRecord() == null) {
                return;
            }
            Beacon beacon = BeaconParser.parseBeacon(result.getDevice(), result.getRssi(), result.getScanRecord());
            if (beacon != null) {
                seen.put(result.getDevice().getAddress(), beacon);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(0, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Bundle data = new Bundle();
            data.putInt("errorId", errorCode);
            for (Messenger client : errorListeners) {
                send(client, 20, data);
            }
        }
    };

    final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            endCycle();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(cycle);
        if (cycling) {
            stopScan();
        }
        super.onDestroy();
    }

    /**
     * One registration per client and region identifier: a repeated request replaces it.
     */
    void register(List<Registration> list, Messenger client, Region region) {
        unregister(list, client, region);
        list.add(new Registration(client, region));
        if (!cycling) {
            cycling = true;
            for (Messenger listener : stateListeners) {
                send(listener, 23, new Bundle());
            }
            startScan();
            handler.postDelayed(cycle, SCAN_PERIOD);
        }
    }

    /**
     * A null region drops all of the client's regions in the list.
     */
    void unregister(List<Registration> list, Messenger client, Region region) {
        for (Iterator<Registration> it = list.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.client.equals(client)
                    && (region == null || registration.region.getIdentifier().equals(region.getIdentifier()))) {
                it.remove();
            }
        }
    }

    /**
     * Ends a scan cycle: reports what it saw and starts the next one while any region is left.
     */
    void endCycle() {
        stopScan();
        long now = SystemClock.elapsedRealtime();
        List<Beacon> beacons = new ArrayList<Beacon>(seen.values());
        seen.clear();

        for (Registration registration : new ArrayList<Registration>(ranged)) {
            Bundle data = new Bundle();
            data.putParcelable("rangingResult", new RangingResult(registration.region, matching(beacons, registration.region)));
            send(registration.client, 3, data);
        }
        for (Registration registration : new ArrayList<Registration>(monitored)) {
            List<Beacon> matches = matching(beacons, registration.region);
            RegionState state = registration.state;
            if (!matches.isEmpty()) {
                registration.lastSeen = now;
                state = RegionState.INSIDE;
            } else if (state == RegionState.INSIDE && now - registration.lastSeen >= EXIT_TIMEOUT) {
                state = RegionState.OUTSIDE;
            }
            if (state != registration.state) {
                registration.state = state;
                Bundle data = new Bundle();
                data.putParcelable("monitoringResult", new MonitoringResult(registration.region, state, matches));
                send(registration.client, 18, data);
            }
        }

        if (ranged.isEmpty() && monitored.isEmpty()) {
            cycling = false;
            for (Messenger listener : stateListeners) {
                send(listener, 24, new Bundle());
            }
        } else {
            startScan();
            handler.postDelayed(cycle, SCAN_PERIOD);
        }
    }

    static List<Beacon> matching(List<Beacon> beacons, Region region) {
        List<Beacon> matches = new ArrayList<Beacon>();
        for (Beacon beacon : beacons) {
            if (BeaconParser.matchesRegion(beacon, region)) {
                matches.add(beacon);
            }
        }
        return matches;
    }

    /**
     * The radio may be off (the enable request can be refused); the scanner then refuses to start
     * and the cycles go on without results until it is on.
     */
    void startScan() {
        try {
            BluetoothLeScannerCompat.getScanner().startScan(scanCallback);
        } catch (RuntimeException e) {
            Logger.warn("Cannot start the scan: " + e);
        }
    }

    void stopScan() {
        try {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
        } catch (RuntimeException e) {
            Logger.warn("Cannot stop the scan: " + e);
        }
    }

    void send(Messenger client, int what, Bundle data) {
        Message message = Message.obtain(null, what);
        message.setData(data);
        try {
            client.send(message);
        } catch (RemoteException e) {
            Logger.error("Cannot reach a beacon service client: " + e);
        }
    }
}
