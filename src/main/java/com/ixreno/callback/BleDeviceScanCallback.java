/*
 * Adapts the legacy LeScanCallback to ScanCallback, forwarding each result's device, signal
 * strength and raw advertisement bytes. With a null target, results are dropped.
 */
package com.ixreno.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BleDeviceScanCallback implements BluetoothAdapter.LeScanCallback {
    private ScanCallback mScanCallback;

    public BleDeviceScanCallback(ScanCallback mScanCallback) {
        this.mScanCallback = mScanCallback;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (mScanCallback != null)
            mScanCallback.onScanning(device, rssi, scanRecord);
    }
}
