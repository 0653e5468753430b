/*
 * Stand-in for the VoiceNote recording pen (a device, not rebuilt), for the tests and the start
 * command: it plays the pen through Robolectric's Bluetooth shadows. It advertises UUID_SCAN under
 * the name "VoiceNote", accepts the GATT link, answers each command from the state it holds
 * (battery, firmware, memory, recording and the levels it hears, its recordings) and keeps every
 * command it received. It also stands in for the system where the app needs one: it creates the
 * services the app asked to start, and waits for the BLE library's real-time timers.
 */
package com.nordavik.translator.pen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.nordavik.translator.data.Constant;
import com.nordavik.translator.utils.HexString;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public class VoiceNotePen {
    public static final String NAME = "VoiceNote";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** A notification carries at most 20 bytes (the default MTU less 3). */
    private static final int CHUNK = 20 - 5;

    public int battery = 76;
    public String firmware = "V1.0.3";
    public int totalMb = 1024;
    public int freeMb = 1000;
    public int soundLevel = 0;
    public boolean recording;
    public boolean lightOn;
    public boolean denoiseOn = true;
    public final Map<String, byte[]> recordings = new LinkedHashMap<>();

    private final BluetoothDevice device;
    private final List<String> commands = new ArrayList<>();
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic receive;

    public VoiceNotePen(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        recordings.put("pen_001.wav", "first note from the pen".getBytes(StandardCharsets.US_ASCII));
        recordings.put("pen_002.wav", "a second, longer note that takes several notifications".getBytes(StandardCharsets.US_ASCII));
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** The frames the app wrote to the pen, as hex, oldest first. */
    public List<String> commands() {
        return commands;
    }

    /** Starts advertising: a scan that runs now, or starts later, finds the pen. */
    public void advertise() {
        ByteBuffer adv = ByteBuffer.allocate(31).order(ByteOrder.LITTLE_ENDIAN);
        adv.put(new byte[]{17, 0x07});
        UUID uuid = UUID.fromString(Constant.UUID_SCAN);
        adv.putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits());
        adv.put((byte) (NAME.length() + 1)).put((byte) 0x09).put(NAME.getBytes(StandardCharsets.US_ASCII));
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(Arrays.copyOf(adv.array(), adv.position())),
                -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** The pen hears this level (0..100); while it records, it reports it and keeps it. */
    public void hear(int level) {
        soundLevel = level;
        if (recording) {
            heard.write(level);
            send(0x13, 1, level);
        }
    }

    /** True while the app holds a GATT link to this pen that it has not closed. */
    public boolean isLinked() {
        return gatt != null && !shadowOf(gatt).isClosed();
    }

    /** The link drops from the pen's side. */
    public void loseLink() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    private void accept(BluetoothGatt gatt) {
        this.gatt = gatt;
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(Constant.UUID_SCAN), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The app's writes arrive as the value set on this characteristic.
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.fromString(Constant.UUID_SEND_DATA),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                byte[] frame = value.clone();
                main.post(() -> onCommand(frame));
                return super.setValue(value);
            }
        };
        receive = new BluetoothGattCharacteristic(UUID.fromString(Constant.UUID_RECEIVE_DATA),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        receive.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(receive);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(receive);
        main.post(() -> shadowOf(gatt).notifyConnection(device.getAddress()));
    }

    /** Frame: 55 AA LEN CMD DATA..., LEN = 1 + length of DATA. Anything else is ignored. */
    private void onCommand(byte[] frame) {
        commands.add(HexString.bytesToHex(frame));
        if (frame.length < 5 || frame[0] != (byte) 0x55 || frame[1] != (byte) 0xAA || frame[2] != frame.length - 3) {
            return;
        }
        int data = frame[4] & 0xFF;
        switch (frame[3]) {
            case 0x10:
                send(0x10, battery);
                break;
            case 0x11:
                send(0x11, firmware.getBytes(StandardCharsets.US_ASCII));
                break;
            case 0x12:
                send(0x12, totalMb >> 8, totalMb, freeMb >> 8, freeMb);
                break;
            case 0x13:
                record(data == 1);
                break;
            case 0x14:
                for (Map.Entry<String, byte[]> file : recordings.entrySet()) {
                    sendFile(file.getKey(), file.getValue());
                }
                break;
            case 0x18:
                lightOn = data == 0;
                break;
            case 0x19:
                denoiseOn = data == 1;
                break;
        }
    }

    private void record(boolean start) {
        if (start && !recording) {
            recording = true;
            heard.reset();
            hear(soundLevel);
        } else if (!start && recording) {
            recording = false;
            recordings.put(String.format("REC%03d.wav", recordings.size() + 1), heard.toByteArray());
            freeMb -= 1;
            send(0x13, 0);
        }
    }

    private void sendFile(String name, byte[] content) {
        send(0x14, concat(new byte[]{0}, name.getBytes(StandardCharsets.UTF_8)));
        for (int i = 0; i < content.length; i += CHUNK) {
            send(0x14, concat(new byte[]{1}, Arrays.copyOfRange(content, i, Math.min(content.length, i + CHUNK))));
        }
        send(0x14, 2);
    }

    private void send(int cmd, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        send(cmd, bytes);
    }

    private void send(int cmd, byte[] data) {
        byte[] frame = concat(new byte[]{0x55, (byte) 0xAA, (byte) (data.length + 1), (byte) cmd}, data);
        notifyApp(frame);
    }

    /** Sends one notification to the app, after what is already on its way. */
    public void notifyApp(byte[] frame) {
        main.post(() -> {
            receive.setValue(frame);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, receive, frame);
        });
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** Runs the main looper until the condition holds; the BLE library's timers run in real time. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates each service the app asked to start, as the system would. */
    public static List<ServiceController<? extends Service>> startRequestedServices() throws ClassNotFoundException {
        List<ServiceController<? extends Service>> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            started.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1));
        }
        return started;
    }
}
