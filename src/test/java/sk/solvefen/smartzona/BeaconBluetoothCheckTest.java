/*
 * Checks MainActivity.updateBeaconRegions against the Bluetooth state. With no BLE feature,
 * startup neither asks for anything nor binds or starts a service. Once BLE is reported but the
 * adapter is off, the first call asks the user to enable Bluetooth with request code 1234 and
 * starts no service. A second call asks nothing. reset closes and drops the shared database so the
 * next test starts fresh.
 */
package sk.solvefen.smartzona;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.Database;

/** The Bluetooth check MainActivity.updateBeaconRegions makes before ranging and monitoring. */
@RunWith(RobolectricTestRunner.class)
public class BeaconBluetoothCheckTest {

    @After
    public void reset() {
        if (Database.instance != null && Database.instance.isOpen()) Database.instance.close();
        Database.instance = null;
    }

    @Test
    public void withoutBleNothingStartsAndWithTheAdapterOffItsEnablingIsAskedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // No BLE and the adapter off. This also registers the beacon service for binding.
        BeaconRadio.device(false, false);
        MainActivity a = AppRun.start();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());

        // Only the feature flag changes; the adapter stays off from device(false, false).
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        a.updateBeaconRegions(true, true);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(1234, request.requestCode);
        assertNull(shadowOf(app).getNextStartedService());
        // The repeated call must not queue a second enable request.
        a.updateBeaconRegions(true, true);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
