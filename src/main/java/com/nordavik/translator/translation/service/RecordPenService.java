/*
 * Activities reach the running service through its static instance. In onCreate it registers
 * itself with ConnectUtils as both the connect and the data callback, and removes both in
 * onDestroy. Link events become connecting, connected and disconnected broadcasts, and a new link
 * sends three queries. onReceive checks each frame and dispatches on the command byte to
 * preference writes, a static voice level, or onRecordFile, which streams one recording at a time
 * through recordingOut. Screens read the stored values back after the matching broadcast.
 */
package com.nordavik.translator.translation.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixreno.ConnectUtils;
import com.ixreno.callback.ConnectCallback;
import com.ixreno.callback.OnReceiverCallback;
import com.nordavik.translator.data.Constant;
import com.nordavik.translator.utils.HexString;
import com.nordavik.translator.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Keeps the link to the recording pen. It links a found pen, sends it commands, and turns each of
 * its replies (frame 55 AA LEN CMD DATA..., LEN = 1 + length of DATA) into stored values and
 * local broadcasts; the pen's recordings are written into the "voice" folder.
 */
public class RecordPenService extends Service implements ConnectCallback, OnReceiverCallback {
    private static final String TAG = "RecordPenService";
    /**
     * Set in onCreate and cleared in onDestroy, so null while the service is not running.
     */
    private static RecordPenService instance;
    /**
     * Set when the user cancels the link, cleared when a new link starts.
     */
    public static boolean isHandlerDisConnect = false;
    private LocalBroadcastManager broadcastManager;
    /**
     * The recording being received; null between the end of one and the start of the next, so data
     * chunks that arrive then are dropped.
     */
    private FileOutputStream recordingOut;

    public static RecordPenService getInstance() {
        return instance;
    }

    public static boolean isConnected() {
        // Asks the shared ConnectUtils, so it answers even when the service is not running.
        return ConnectUtils.getInstance().isConnect();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        broadcastManager = LocalBroadcastManager.getInstance(this);
        ConnectUtils.getInstance().setConnectCallback(this);
        ConnectUtils.getInstance().setOnReceiverCallback(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConnectUtils.getInstance().setConnectCallback(null);
        ConnectUtils.getInstance().setOnReceiverCallback(null);
        instance = null;
    }

    /**
     * Links a found pen and remembers its MAC and name.
     */
    public void connect(BluetoothDevice device) {
        isHandlerDisConnect = false;
        SharedPreferencesUtil.putString("wnkSpName", Constant.SP_BLE_RECORD_EXTRA_MAC_ADDRESS, device.getAddress());
        SharedPreferencesUtil.putString("wnkSpName", Constant.SP_BLE_RECORD_EXTRA_BLE_NAME, device.getName());
        // Address and name are stored before connecting starts, whatever the outcome.
        ConnectUtils.getInstance().startConnect(this, device);
    }

    public void sendCommandDevice(byte[] data) {
        ConnectUtils.getInstance().write(data);
    }

    @Override
    public void onConnecting() {
        broadcast(Constant.ACTION_RECORD_PEN_BLE_CONNECTTING);
    }

    /**
     * Once linked, asks the pen for its battery, firmware and memory.
     */
    @Override
    public void onConnSuccess() {
        broadcast(Constant.ACTION_RECORD_PEN_BLE_CONNECTED);
        // Commands 0x10, 0x11 and 0x12, each with one data byte 00; their replies are handled by
        // the matching cases in onReceive.
        sendCommandDevice(HexString.hexToBytes("55AA021000"));
        sendCommandDevice(HexString.hexToBytes("55AA021100"));
        sendCommandDevice(HexString.hexToBytes("55AA021200"));
    }

    @Override
    public void onConnFailed(int errorCode) {
        Log.e(TAG, "onConnFailed: " + errorCode);
        broadcast(Constant.ACTION_RECORD_PEN_BLE_DISCONNECTED);
    }

    /**
     * A frame whose header or length is wrong, or whose command is unknown, changes nothing.
     */
    @Override
    public void onReceive(byte[] data, UUID characteristicUUID) {
        // The length byte must equal the bytes after it: in 55 AA 02 10 2F, data[2] = 2 = 5 - 3,
        // and the payload is the single byte 0x2F = 47; & 0xFF reads the length byte as unsigned,
        // so values from 0x80 up are compared correctly.
        if (data == null || data.length < 4 || data[0] != (byte) 0x55 || data[1] != (byte) 0xAA
                || (data[2] & 0xFF) != data.length - 3) {
            return;
        }
        byte[] payload = Arrays.copyOfRange(data, 4, data.length);
        // data[3] is the command; an unknown one falls out of the switch.
        switch (data[3]) {
            case 0x10:
                if (payload.length == 1) {
                    SharedPreferencesUtil.putInt("wnkSpName", Constant.SP_BLE_GET_DEVICE_BATTERY, payload[0] & 0xFF);
                    broadcast(Constant.ACTION_BEL_GET_DEVICE_BATTERY);
                }
                break;
            case 0x11:
                // No length check here: any payload, even an empty one, is stored as ASCII text.
                SharedPreferencesUtil.putString("wnkSpName", Constant.SP_BLE_GET_DEVICE_VERSION, new String(payload, StandardCharsets.US_ASCII));
                broadcast(Constant.ACTION_BEL_GET_DEVICE_VERSION);
                break;
            case 0x12:
                if (payload.length == 4) {
                    // Each pair of bytes is a big-endian 16-bit number, so 01 F4 gives 500.
                    SharedPreferencesUtil.putInt("wnkSpName", Constant.SP_BLE_GET_DEVICE_MEMORY_SIZE_TOTAL, (payload[0] & 0xFF) << 8 | payload[1] & 0xFF);
                    SharedPreferencesUtil.putInt("wnkSpName", Constant.SP_BLE_GET_DEVICE_MEMORY_SIZE_SURPLUS, (payload[2] & 0xFF) << 8 | payload[3] & 0xFF);
                    broadcast(Constant.ACTION_BEL_GET_DEVICE_MEMORY_SIZE_TOTAL);
                    broadcast(Constant.ACTION_BEL_GET_DEVICE_MEMORY_SIZE_SURPLUS);
                }
                break;
            case 0x13:
                if (payload.length == 2 && payload[0] == 1) {
                    // MainActivity reads this static field when the broadcast arrives, so it is
                    // set before broadcasting.
                    Constant.ASR_VOICE_VALUE = payload[1] & 0xFF;
                    broadcast(Constant.ACTION_RECORD_PEN_DEVICE_RECORDING_STATE_RECORD);
                } else if (payload.length == 1 && payload[0] == 0) {
                    broadcast(Constant.ACTION_RECORD_PEN_DEVICE_RECORDING_STATE_UNRECORD);
                }
                break;
            case 0x14:
                if (payload.length > 0) {
                    // The first payload byte is the step and the rest the part; a 0x14 frame with
                    // no payload is ignored.
                    onRecordFile(payload[0], Arrays.copyOfRange(payload, 1, payload.length));
                }
                break;
        }
    }

    /**
     * 00 name: a recording begins · 01 bytes: its next bytes · 02: it ends.
     */
    private void onRecordFile(byte step, byte[] part) {
        try {
            if (step == 0 && part.length > 0) {
                // A start that arrives while a file is still open closes that file without sending
                // the refresh broadcast.
                if (recordingOut != null) {
                    recordingOut.close();
                }
                // The name bytes become a file name inside the app's external "voice" folder, and
                // a file of that name is overwritten.
                File file = new File(getExternalFilesDir("voice"), new String(part, StandardCharsets.UTF_8));
                recordingOut = new FileOutputStream(file);
            } else if (step == 1 && recordingOut != null) {
                recordingOut.write(part);
            } else if (step == 2 && part.length == 0 && recordingOut != null) {
                recordingOut.close();
                recordingOut = null;
                broadcast(Constant.ACTION_RECORD_PEN_RECORD_REFRESH);
            }
        } catch (IOException e) {
            // Failures are only logged, and the frame is dropped.
            Log.e(TAG, "onRecordFile: ", e);
        }
    }

    private void broadcast(String action) {
        broadcastManager.sendBroadcast(new Intent(action));
    }
}
