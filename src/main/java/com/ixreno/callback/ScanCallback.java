/*
 * Receives scan results and scan outcomes. The adapters here call only onScanning and
 * onScanFailed.
 */
package com.ixreno.callback;

import android.bluetooth.BluetoothDevice;

public interface ScanCallback {
    void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onSuccess();

    void onScanFailed(int errorCode);
}
