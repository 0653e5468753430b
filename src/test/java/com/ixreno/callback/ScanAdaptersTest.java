/*
 * Passes one Robolectric device and a 4-byte record through BleDeviceScanCallback,
 * BleDeviceScanCallback2 and BleDeviceScanCallbackNordic. Every call that reaches the shared
 * target is logged as a string. The log is then compared with the expected sequence of results and
 * failures, and the same calls are repeated with a null target.
 */
package com.ixreno.callback;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan adapters hand what a scanner finds, or its failure, to the app's ScanCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanAdaptersTest {
    /**
     * Holds one entry per call that reached the target, in order of arrival. Comparing the whole
     * list therefore also catches extra or reordered calls.
     */
    private final List<String> seen = new ArrayList<>();
    private final ScanCallback target = new ScanCallback() {
        // Only the record's length goes into the entry, so "4" shows that all of the record's
        // bytes were passed on.
        public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
            seen.add(device.getAddress() + " " + rssi + " " + scanRecord.length);
        }

        // Adds nothing to the log, so a call to it leaves no trace.
        public void onSuccess() {
        }

        public void onScanFailed(int errorCode) {
            seen.add("failed " + errorCode);
        }
    };

    @Test
    public void eachAdapterHandsOnResultsAndFailures() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02");
        byte[] record = {3, 0x09, 'P', 'n'};
        new BleDeviceScanCallback(target).onLeScan(device, -40, record);
        BleDeviceScanCallback2 platform = new BleDeviceScanCallback2(target);
        // The RSSI of -41 differs from the -40 above, so each entry shows which adapter it came
        // from.
        platform.onScanResult(1, new ScanResult(device, ScanRecord.parseFromBytes(record), -41, 0));
        platform.onScanFailed(2);
        new BleDeviceScanCallbackNordic(target).onScanFailed(3);
        assertEquals(List.of("AA:BB:CC:DD:EE:02 -40 4", "AA:BB:CC:DD:EE:02 -41 4", "failed 2", "failed 3"), seen);

        // Adapters given a null target have to drop these calls without throwing. The log stays at
        // the four entries from above.
        new BleDeviceScanCallback(null).onLeScan(device, -40, record);
        new BleDeviceScanCallback2(null).onScanFailed(2);
        new BleDeviceScanCallbackNordic(null).onScanFailed(3);
        assertEquals(4, seen.size());
    }
}
