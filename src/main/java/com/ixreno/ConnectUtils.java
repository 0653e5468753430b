/*
 * Manages one BLE link to a device through a shared singleton. startConnect closes any earlier
 * manager, builds a new MyBleManager, registers this object as its connection observer and as its
 * data listener, then queues a connect request. Link events come back through the
 * ConnectionObserver methods and are turned into ConnectCallback codes. Incoming frames go to
 * OnReceiverCallback. write and isConnect act on whichever manager the latest startConnect
 * created.
 */
package com.ixreno;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

import com.ixreno.callback.ConnectCallback;
import com.ixreno.callback.OnReceiverCallback;
import com.nordavik.translator.data.Constant;
import com.nordavik.translator.utils.HexString;

import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

public class ConnectUtils implements ConnectionObserver {
    private String TAG = "ConnectUtils";
    /**
     * Created eagerly when the class loads. The private constructor keeps it the only instance, so
     * all callers share one manager and one pair of callbacks.
     */
    private static ConnectUtils instance = new ConnectUtils();
    private MyBleManager bleManager = null;
    boolean isDfuUpdate = false;
    private ConnectCallback connectCallback;
    private OnReceiverCallback onReceiverCallback;

    private ConnectUtils() {
    }

    public static ConnectUtils getInstance() {
        return instance;
    }

    /**
     * Holds a single listener: a later call replaces it, and null stops connection events.
     */
    public void setConnectCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    public void setOnReceiverCallback(OnReceiverCallback onReceiverCallback) {
        this.onReceiverCallback = onReceiverCallback;
    }

    /**
     * True while the latest manager's link is up and its notifications are enabled (close leaves
     * the manager's ready flag set, so both are asked).
     */
    public boolean isConnect() {
        return bleManager != null && bleManager.isConnected() && bleManager.isReady();
    }

    /**
     * Sends one frame to the pen; does nothing before startConnect has run.
     */
    public void write(byte[] data) {
        if (bleManager != null) {
            bleManager.send(data);
        }
    }

    public void startConnect(Context context, BluetoothDevice device) {
        Log.e(TAG, "startConnect: 连接的设备名：" + device.getName());
        // Each call first closes the previous manager's link, then builds a new manager, so
        // disconnect acts on the only open one.
        disconnect();
        bleManager = new MyBleManager(context);
        bleManager.setConnectionObserver(this);
        // The receiver field is read when data arrives, not captured here, so a receiver set after
        // startConnect still gets frames.
        bleManager.setOnListener(new OnListener() {
            @Override
            public void onDataReceived(BluetoothDevice device, Data data) {
                Log.e(TAG, "响应的数据ByteArray: " + HexString.bytesToHex(data.getValue()));
                if (onReceiverCallback != null) {
                    onReceiverCallback.onReceive(data.getValue(), UUID.fromString(Constant.UUID_RECEIVE_DATA));
                }
            }
        });

        // The request is queued and this method returns at once. The outcome arrives through the
        // observer methods below, and done only logs. The timeout is 10 * 1000 = 10,000 ms, with
        // up to 3 retries 100 ms apart.
        bleManager.connect(device)
                .useAutoConnect(true)
                .timeout(10 * 1000)
                .retry(3, 100)
                .fail(new FailCallback() {
                    @Override
                    public void onRequestFailed(BluetoothDevice device, int status) {
                    }
                })
                .done(new SuccessCallback() {
                    @Override
                    public void onRequestCompleted(BluetoothDevice device) {
                        Log.e(TAG, "startConnect: 初始化连接成功");
                    }
                })
                .enqueue();
    }

    public void disconnect() {
        if (bleManager != null) {
            bleManager.disconnect();
            // disconnect ends the link, then close releases the manager. The field still refers to
            // it until startConnect replaces it.
            bleManager.close();
        }
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        if (connectCallback != null) {
            connectCallback.onConnecting();
        }
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {

    }

    @Override
    public void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
        if (connectCallback != null) {
            // Example: a timed-out attempt gives code 0 (ERRORCODE_TIMEOUT), and any other reason
            // gives 2 (ERRORCODE_CONNFAIL).
            connectCallback.onConnFailed(reason == REASON_TIMEOUT ? ConnectCallback.ERRORCODE_TIMEOUT : ConnectCallback.ERRORCODE_CONNFAIL);
        }
    }

    /**
     * Success is reported here rather than in onDeviceConnected, so the app hears of it only after
     * the manager has finished initializing the link.
     */
    @Override
    public void onDeviceReady(BluetoothDevice device) {
        if (connectCallback != null) {
            connectCallback.onConnSuccess();
        }
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {

    }

    /**
     * REASON_SUCCESS is a disconnect this app asked for; any other reason is a lost link.
     */
    @Override
    public void onDeviceDisconnected(BluetoothDevice device, int reason) {
        if (connectCallback != null) {
            // A requested disconnect reaches onConnFailed as 3, and a dropped link as 1.
            connectCallback.onConnFailed(reason == REASON_SUCCESS ? ConnectCallback.ERRORCODE_HANDLE_DISCONNECT : ConnectCallback.ERRORCODE_DISCONNECT);
        }
    }
}
