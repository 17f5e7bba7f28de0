/*
 * Connects a BeaconManager to its bound service. On connect, it wraps the binder in a Messenger
 * and stores it on the manager. It then re-registers the error and service-state listeners that
 * are set, sends any pending start and stop monitoring request, and fires the connection listener
 * once. On disconnect, it logs the component and clears the messenger.
 */
package com.estimote.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.estimote.sdk.internal.utils.Logger;
import com.estimote.sdk.service.BeaconService;

class BeaconServiceConnection implements ServiceConnection {

    final BeaconManager manager;

    BeaconServiceConnection(BeaconManager manager) { this.manager = manager; }

    @Override public void onServiceConnected(ComponentName componentName, IBinder binder) {
        /**
         * Sets up messenger to beacon service.
         */
        manager.serviceMessenger = new Messenger(binder);

        if (manager.errorListener != null) { manager.registerErrorListener(); }
        if (manager.serviceStateListener != null) { manager.registerServiceStateListener(); }
        // These run only after serviceMessenger is assigned above. Each pending request is cleared
        // once sent, so a later reconnect does not send it again.
        if (manager.pendingAddition != null) {
            manager.sendToService(manager.pendingAddition, BeaconService.START_MONITORING);
            manager.pendingAddition = null;
        }
        if (manager.pendingRemoval != null) {
            manager.sendToService(manager.pendingRemoval, BeaconService.STOP_MONITORING);
            manager.pendingRemoval = null;
        }
        // The listener is nulled after firing, so onCompleted runs at most once per listener that
        // is set.
        if (manager.connectionListener != null) {
            manager.connectionListener.onCompleted();
            manager.connectionListener = null;
        }
    }

    @Override public void onServiceDisconnected(ComponentName componentName) {
        Logger.error("Service disconnected, crashed? " + componentName);
        manager.serviceMessenger = null;
    }
}
