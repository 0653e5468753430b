/*
 * Wraps one GATT link for the pen on top of the Nordic BLE library. After discovery the library
 * calls isRequiredServiceSupported to look up the two characteristics, then initialize to
 * subscribe to replies, and onServicesInvalidated when the link goes away. send queues a write on
 * the characteristic found, and each notification goes to whichever listener setOnListener last
 * stored.
 */
package com.ixreno;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.nordavik.translator.data.Constant;

import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;

/**
 * The pen's GATT link: service UUID_SCAN, frames written to UUID_SEND_DATA, replies notified on
 * UUID_RECEIVE_DATA and handed to the OnListener.
 */
public class MyBleManager extends BleManager {
    /**
     * Both characteristics are looked up in isRequiredServiceSupported and cleared in
     * onServicesInvalidated, so they are null before discovery and after the link drops.
     */
    private BluetoothGattCharacteristic sendCharacteristic;
    private BluetoothGattCharacteristic receiveCharacteristic;
    private OnListener onListener;

    public MyBleManager(Context context) {
        super(context);
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Writes one frame to the pen.
     */
    public void send(byte[] data) {
        // enqueue places the write behind any pending requests, such as the notification setup
        // from initialize, so frames go out in call order.
        writeCharacteristic(sendCharacteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT).enqueue();
    }

    @Override
    protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(UUID.fromString(Constant.UUID_SCAN));
        if (service != null) {
            sendCharacteristic = service.getCharacteristic(UUID.fromString(Constant.UUID_SEND_DATA));
            receiveCharacteristic = service.getCharacteristic(UUID.fromString(Constant.UUID_RECEIVE_DATA));
        }
        // Returning false makes the library reject the device, so both characteristics must be
        // present; if the service is missing, the fields stay as they were, which after
        // onServicesInvalidated is null.
        return sendCharacteristic != null && receiveCharacteristic != null;
    }

    @Override
    protected void initialize() {
        // The handler is registered before notifications are enabled, and the listener is read on
        // each notification, so setOnListener can be called before or after connecting.
        setNotificationCallback(receiveCharacteristic).with((device, data) -> {
            if (onListener != null) {
                onListener.onDataReceived(device, data);
            }
        });
        enableNotifications(receiveCharacteristic).enqueue();
    }

    @Override
    protected void onServicesInvalidated() {
        sendCharacteristic = null;
        receiveCharacteristic = null;
    }
}
