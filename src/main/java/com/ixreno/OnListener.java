package com.ixreno;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.data.Data;

/**
 * Gets raw response data from the device. The connect helper only logs it as hex.
 */
public interface OnListener {
    /**
     * 收到设备响应的数据
     *
     * @param bluetoothDevice 连接对象
     * @param data            响应的数据
     */
    void onDataReceived(BluetoothDevice bluetoothDevice, Data data);
}
