/*
 * Connect callback that starts ranging on the owning manager once the Estimote service is ready,
 * in a region named "snp" with null UUID, major and minor; a failure to start is only logged.
 */
package sk.solvefen.smartzona;

import android.util.Log;

import com.estimote.sdk.Region;

class BeaconServiceCallback implements com.estimote.sdk.BeaconManager.ServiceReadyCallback {

    final BeaconManager manager;

    BeaconServiceCallback(BeaconManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceReady() {
        try {
            Region region = new Region("snp", null, null, null);
            this.manager.rangingManager.startRanging(region);
        } catch (Exception e) {
            Log.e("smartzona.viewer", "Cannot start ranging", e);
        }
    }
}
