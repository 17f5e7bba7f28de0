/*
 * Fakes the Bluetooth side for beacon tests through Robolectric shadows. device sets the BLE
 * feature and the adapter state, and registers a real BeaconService binder so the app's
 * bindService connects to it. radio toggles the adapter later, and advertise adds one scan result
 * to the adapter's LE scanner. All of this lives in the shared application's shadows, so it lasts
 * for the rest of the test.
 */
package sk.solvefen.smartzona;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.estimote.sdk.service.BeaconService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Test host: the device's Bluetooth LE radio. It turns the radio on, makes bindService reach the
 * beacon service as Android would, and puts iBeacon advertisements of the bundled content's
 * beacons (uuid 5a4bcfce-…) on the air.
 */
public class BeaconRadio {

    static final UUID CONTENT_UUID = UUID.fromString("5a4bcfce-174e-4bac-a814-092e77f6b7e5");

    static BluetoothAdapter adapter() {
        Application app = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** A phone with BLE, the adapter on or off. */
    public static void device(boolean ble, boolean enabled) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, ble);
        shadowOf(adapter()).setEnabled(enabled);
        // Scan availability follows the enabled flag, so an adapter that is off also cannot scan.
        shadowOf(adapter()).setBleScanAlwaysAvailable(enabled);
        // A new service is created on each device call, and its onBind result becomes what
        // bindService returns for the BeaconService component.
        BeaconService service = Robolectric.buildService(BeaconService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BeaconService.class), service.onBind(null));
    }

    /** Switches the radio off (nothing is seen any more) or back on. */
    public static void radio(boolean on) {
        shadowOf(adapter()).setEnabled(on);
        shadowOf(adapter()).setBleScanAlwaysAvailable(on);
    }

    /** A beacon advertising major/minor with measured power -59 at the given rssi. */
    public static void advertise(int major, int minor, int rssi) {
        // 30 bytes in all: a 9-byte prefix, 16 bytes of UUID, 2 bytes each of major and minor, and
        // 1 byte of measured power.
        ByteBuffer b = ByteBuffer.allocate(30);
        b.put(new byte[]{2, 1, 6, 26, (byte) 0xff, 0x4c, 0, 2, 0x15});
        b.putLong(CONTENT_UUID.getMostSignificantBits()).putLong(CONTENT_UUID.getLeastSignificantBits());
        // major and minor are written as big-endian shorts, ByteBuffer's default byte order.
        b.putShort((short) major).putShort((short) minor).put((byte) -59);
        // parseFromBytes is reached through reflection rather than called directly.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, b.array()));
        // The address carries major and minor, so advertise(1, 2, -50) becomes 00:00:00:00:01:02
        // and each beacon is a separate device.
        String mac = String.format("00:00:00:00:%02X:%02X", major, minor);
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(new ScanResult(adapter().getRemoteDevice(mac), record, rssi, 0));
    }
}
