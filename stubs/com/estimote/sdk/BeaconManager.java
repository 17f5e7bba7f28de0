// Stand-in for the beacon SDK's BeaconManager (the SDK is not served anywhere). It binds
// service.BeaconService through the SDK source's BeaconServiceConnection, sends ranging and
// monitoring requests to it by Messenger, and gets the results back through the SDK source's
// ServiceMessageHandler, which calls the listeners set here.
package com.estimote.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.estimote.sdk.internal.utils.Logger;
import com.estimote.sdk.location.EstimoteLocation;
import com.estimote.sdk.service.BeaconService;
import com.estimote.sdk.telemetry.EstimoteTelemetry;

import java.util.List;

public class BeaconManager {

    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    interface TelemetryListener {
        void onTelemetriesFound(List<EstimoteTelemetry> telemetries);
    }

    interface LocationListener {
        void onLocationsFound(List<EstimoteLocation> locations);
    }

    private final Context context;
    private final Handler handler = new Handler();
    private final Messenger incomingMessenger;
    private final BeaconServiceConnection serviceConnection;

    // read and written by BeaconServiceConnection and ServiceMessageHandler
    Messenger serviceMessenger;
    CompletionListener connectionListener;
    Region pendingAddition;
    Region pendingRemoval;
    ErrorListener errorListener;
    ServiceStateListener serviceStateListener;
    RegionRangingListener rangingListener;
    RegionListener regionListener;
    BeaconsDiscoveredListener discoveredListener;
    BeaconsLostListener lostListener;
    TelemetryListener telemetryListener;
    LocationListener locationListener;

    public BeaconManager(Context context) {
        this.context = context;
        this.incomingMessenger = new Messenger(new ServiceMessageHandler(this));
        this.serviceConnection = new BeaconServiceConnection(this);
    }

    /**
     * Binds the service; the callback runs once it is connected. When already connected, Android
     * won't connect again, so the callback is posted here.
     */
    public void connect(final ServiceReadyCallback callback) {
        if (serviceMessenger != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onServiceReady();
                }
            });
            return;
        }
        connectionListener = new CompletionListener() {
            @Override
            public void onCompleted() {
                callback.onServiceReady();
            }
        };
        context.bindService(new Intent(context, BeaconService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Ends this client's ranging and monitoring and unbinds the service.
     */
    public void disconnect() {
        if (serviceMessenger != null) {
            sendToService(null, BeaconService.STOP_RANGING);
            sendToService(null, BeaconService.STOP_MONITORING);
            serviceMessenger = null;
        }
        connectionListener = null;
        context.unbindService(serviceConnection);
    }

    public void setRangingListener(RegionRangingListener listener) {
        this.rangingListener = listener;
    }

    public void setMonitoringListener(RegionListener listener) {
        this.regionListener = listener;
    }

    public void startRanging(Region region) {
        sendToService(region, BeaconService.START_RANGING);
    }

    /**
     * Stops every region this client ranges; nothing happens when not connected.
     */
    public void stopRanging() {
        sendToService(null, BeaconService.STOP_RANGING);
    }

    /**
     * Before the connection the region waits in pendingAddition, which BeaconServiceConnection
     * sends on connecting.
     */
    public void startMonitoring(Region region) {
        if (serviceMessenger == null) {
            pendingAddition = region;
        } else {
            sendToService(region, BeaconService.START_MONITORING);
        }
    }

    void registerErrorListener() {
        sendToService(null, BeaconService.REGISTER_ERROR_LISTENER);
    }

    void registerServiceStateListener() {
        sendToService(null, BeaconService.REGISTER_STATE_LISTENER);
    }

    /**
     * Sends a request with its region (null for all of this client's regions); the service replies
     * to this client's ServiceMessageHandler.
     */
    void sendToService(Region region, int what) {
        if (serviceMessenger == null) {
            return;
        }
        Message message = Message.obtain(null, what);
        Bundle data = new Bundle();
        data.putParcelable(BeaconService.KEY_REGION, region);
        message.setData(data);
        message.replyTo = incomingMessenger;
        try {
            serviceMessenger.send(message);
        } catch (RemoteException e) {
            Logger.error("Cannot send message " + what + " to the beacon service: " + e);
        }
    }
}
