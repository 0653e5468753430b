/*
 * Lists the files in RootPath, newest first and filtered by the search box, and plays the one
 * tapped through a single MediaPlayer with a seek bar, previous/next and four speeds. It also
 * scans for a pen advertising the UUID_SCAN service, hands the first hit to RecordPenService, and
 * sends it record and sync commands. PenReceiver turns the service's local broadcasts into link,
 * battery, waveform and file-list updates. files holds every file and shown the filtered view that
 * the adapter and previous/next index into; current is the file loaded in mediaPlayer.
 */
package com.nordavik.translator.home.ui;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreno.callback.BleDeviceScanCallbackNordic;
import com.ixreno.callback.ScanCallback;
import com.nordavik.translator.R;
import com.nordavik.translator.core.PrivacyPolicyBaseActivity;
import com.nordavik.translator.data.Constant;
import com.nordavik.translator.translation.service.RecordPenService;
import com.nordavik.translator.user.ui.Ac_About;
import com.nordavik.translator.user.ui.Ac_Setting;
import com.nordavik.translator.utils.HexString;
import com.nordavik.translator.utils.SharedPreferencesUtil;
import com.nordavik.translator.weight.RotateCircleImageView;
import com.nordavik.translator.weight.wareView.SimpleWaveform;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Main screen: the recordings in the "voice" folder with search and playback, and the pen's link,
 * battery, recording and sync.
 */
public class MainActivity extends PrivacyPolicyBaseActivity {
    /**
     * Playback rates indexed by setSpeed; index 1 (1x) matches the initial speed field and the
     * ivSpeed2 button selected in initView.
     */
    private static final float[] SPEEDS = {0.5f, 1f, 1.5f, 2f};
    /**
     * Eleven icons, indexed 0 to 10 by setBat.
     */
    private static final int[] BATTERY_ICONS = {R.mipmap.img_battery_0, R.mipmap.img_battery_1,
            R.mipmap.img_battery_2, R.mipmap.img_battery_3, R.mipmap.img_battery_4,
            R.mipmap.img_battery_5, R.mipmap.img_battery_6, R.mipmap.img_battery_7,
            R.mipmap.img_battery_8, R.mipmap.img_battery_9, R.mipmap.img_battery_10};
    @BindView(R.id.rlData)
    SwipeRecyclerView rlData;
    @BindView(R.id.sbProgress)
    SeekBar seekBar;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tvFileName)
    TextView tvFileName;
    @BindView(R.id.tvConnected)
    TextView tvConnected;
    @BindView(R.id.tvStartRecord)
    TextView tvStartRecord;
    @BindView(R.id.ivSyncFile)
    TextView ivSyncFile;
    @BindView(R.id.ivEndRecord)
    TextView ivEndRecord;
    @BindView(R.id.llLinkDevice)
    LinearLayout llLinkDevice;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.ivSpeed1)
    ImageView ivSpeed1;
    @BindView(R.id.ivSpeed2)
    ImageView ivSpeed2;
    @BindView(R.id.ivSpeed3)
    ImageView ivSpeed3;
    @BindView(R.id.ivSpeed4)
    ImageView ivSpeed4;
    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.llBat)
    LinearLayout llBat;
    @BindView(R.id.ivBat)
    ImageView imgBattery;
    @BindView(R.id.tvBat)
    TextView tvBattery;
    @BindView(R.id.ivPlayMusic)
    RotateCircleImageView ivPlayMusic;
    @BindView(R.id.ivPlayMusic1)
    ImageView ivPlayMusic1;
    @BindView(R.id.simple_audio_wave)
    SimpleWaveform waveform;
    @BindView(R.id.llWave)
    LinearLayout llWave;

    /**
     * Every recording, newest first, and those whose name holds the search text.
     */
    private final List<File> files = new ArrayList<>();
    /**
     * The adapter and previous/next index into this list, so filter rebuilds it after every change
     * to files or to the query.
     */
    private final List<File> shown = new ArrayList<>();
    private final RecordAdapter adapter = new RecordAdapter();
    /**
     * Null while nothing is loaded and after releasePlayer; onClick checks for null before calling
     * start or pause, and play creates a new player before calling start.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Stays set even when prepare fails or the player is released, so previous/next still step
     * from it.
     */
    private File current;
    private float speed = 1f;
    /**
     * True from startScan until the first result, a scan failure, stopScan or onDestroy; it keeps
     * a second scan from starting and makes later results a no-op.
     */
    private boolean scanning;
    private final Handler handler = new Handler();
    private PenReceiver penReceiver;

    /**
     * Re-posts itself every 200 ms while playing to move the seek bar and time label; it stops
     * once playback is not running, and showPaused also removes it.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                showPosition(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 200);
            }
        }
    };

    private final BleDeviceScanCallbackNordic scanCallback = new BleDeviceScanCallbackNordic(new ScanCallback() {
        @Override
        public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Links the first pen found.
            if (scanning) {
                stopScan();
                RecordPenService.getInstance().connect(device);
            }
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Clearing the flag lets the next tap on the link button start a fresh scan.
            scanning = false;
            showToast(getString(R.string.text_scan_failed));
        }
    });

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        initPermission();
        // Starts RecordPenService, whose onCreate sets the instance that the scan callback reaches
        // through getInstance.
        startService(new Intent(this, RecordPenService.class));
        rlData.setLayoutManager(new LinearLayoutManager(this));
        // Positions are places in shown, the list the adapter draws, not in files.
        rlData.setOnItemClickListener((view, position) -> play(position));
        rlData.setAdapter(adapter);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView; filtering already runs on every
                // text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter();
                return true;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; the progress runnable's own setProgress calls
                // arrive with fromUser false, so playback is not re-seeked on every tick.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                    tvStartTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Marks the 1x button to match the initial speed of 1f.
        ivSpeed2.setSelected(true);
        // Shows the current link at once, because connect broadcasts sent before this receiver was
        // registered are not seen here.
        showLink(RecordPenService.isConnected() ? R.string.text_connect_state_ok : R.string.text_connect_state_un);
        llWave.setVisibility(View.GONE);

        penReceiver = new PenReceiver();
        IntentFilter filter = new IntentFilter(Constant.ACTION_RECORD_PEN_BLE_CONNECTTING);
        filter.addAction(Constant.ACTION_RECORD_PEN_BLE_CONNECTED);
        filter.addAction(Constant.ACTION_RECORD_PEN_BLE_DISCONNECTED);
        filter.addAction(Constant.ACTION_BEL_GET_DEVICE_BATTERY);
        filter.addAction(Constant.ACTION_RECORD_PEN_DEVICE_RECORDING_STATE_RECORD);
        filter.addAction(Constant.ACTION_RECORD_PEN_DEVICE_RECORDING_STATE_UNRECORD);
        filter.addAction(Constant.ACTION_RECORD_PEN_RECORD_REFRESH);
        // RecordPenService sends these actions through LocalBroadcastManager; the receiver is
        // removed in onDestroy.
        broadcastManager.registerReceiver(penReceiver, filter);
    }

    @Override
    public void initData() {
        loadFiles();
    }

    @OnClick({R.id.tvStartRecord, R.id.llLinkDevice, R.id.ivPlay, R.id.ivSpeed1, R.id.ivSpeed2, R.id.ivSpeed3, R.id.ivSpeed4, R.id.llLeft, R.id.llMore, R.id.llSyncFile, R.id.llEndRecord, R.id.ivLast, R.id.ivNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llLinkDevice:
                startScan();
                break;
            case R.id.tvStartRecord:
                // Command 0x13 with data 01 (length 02 counts the command and one data byte); the
                // same command with 00 ends recording, and the pen's 0x13 replies show or hide the
                // waveform through PenReceiver.
                sendCommand("55AA021301");
                break;
            case R.id.llEndRecord:
                sendCommand("55AA021300");
                break;
            case R.id.llSyncFile:
                // Command 0x14 is also the command whose replies RecordPenService writes out as
                // recordings before broadcasting the refresh that reloads this list.
                sendCommand("55AA021400");
                break;
            case R.id.ivPlay:
                // Nothing is loaded until an item has been played.
                if (mediaPlayer == null) {
                    break;
                }
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                }
                break;
            case R.id.ivLast:
                // indexOf gives -1 when current is null or filtered out, so previous asks for -2
                // and does nothing while next asks for 0 and plays the first item; play drops any
                // index outside shown.
                play(shown.indexOf(current) - 1);
                break;
            case R.id.ivNext:
                play(shown.indexOf(current) + 1);
                break;
            case R.id.ivSpeed1:
                setSpeed(0);
                break;
            case R.id.ivSpeed2:
                setSpeed(1);
                break;
            case R.id.ivSpeed3:
                setSpeed(2);
                break;
            case R.id.ivSpeed4:
                setSpeed(3);
                break;
            case R.id.llLeft:
                startActivity(new Intent(mContext, Ac_Setting.class));
                break;
            case R.id.llMore:
                startActivity(new Intent(mContext, Ac_About.class));
                break;
        }
    }

    private void loadFiles() {
        files.clear();
        // listFiles gives null when the folder is missing or unreadable, which leaves the list
        // empty; folders are left out by the isFile filter.
        File[] list = new File(RootPath).listFiles(File::isFile);
        if (list != null) {
            files.addAll(Arrays.asList(list));
        }
        // Sorts by last-modified time, descending, so a newly written recording comes first.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // Re-applies the current query so shown matches the reloaded files.
        filter();
    }

    private void filter() {
        // Both the query and the names are lowercased with Locale.ROOT, so matching ignores case
        // the same way in every locale; with no text typed, every name matches.
        String text = search.getQuery().toString().toLowerCase(Locale.ROOT);
        shown.clear();
        for (File file : files) {
            if (file.getName().toLowerCase(Locale.ROOT).contains(text)) {
                shown.add(file);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Selects the recording at this place of the list and plays it from the start.
     */
    private void play(int index) {
        if (index < 0 || index >= shown.size()) {
            return;
        }
        // Frees the previous player first, so at most one MediaPlayer exists.
        releasePlayer();
        current = shown.get(index);
        tvFileName.setText(current.getName());
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(current.getPath());
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            releasePlayer();
            showToast(getString(R.string.text_play_failed));
            return;
        }
        // At the natural end, the icons and progress loop are reset and the bar is set to the full
        // duration, since the last 200 ms tick may stop short of it.
        mediaPlayer.setOnCompletionListener(mp -> {
            showPaused();
            showPosition(mp.getDuration());
        });
        // The seek bar works in milliseconds, the same unit as seekTo and getCurrentPosition.
        seekBar.setMax(mediaPlayer.getDuration());
        tvEndTime.setText(formatTime(mediaPlayer.getDuration()));
        showPosition(0);
        start();
    }

    private void start() {
        mediaPlayer.start();
        // Applies the chosen speed each time playback starts, because setSpeed only touches a
        // player that is running.
        mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        ivPlay.setImageResource(R.drawable.ic_pause);
        ivPlayMusic.startRotate();
        handler.post(progress);
    }

    private void pause() {
        mediaPlayer.pause();
        showPaused();
    }

    private void showPaused() {
        ivPlay.setImageResource(R.drawable.ic_play);
        ivPlayMusic.stopRotate();
        handler.removeCallbacks(progress);
    }

    private void showPosition(int position) {
        seekBar.setProgress(position);
        tvStartTime.setText(formatTime(position));
    }

    private void setSpeed(int index) {
        // Called only with 0 to 3, one per button, in SPEEDS order.
        speed = SPEEDS[index];
        ImageView[] buttons = {ivSpeed1, ivSpeed2, ivSpeed3, ivSpeed4};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(i == index);
        }
        // A paused player is left alone; the new value waits in speed until start applies it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            showPaused();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private static String formatTime(int ms) {
        // Minutes do not wrap at 60: 3,725,000 ms gives 62 minutes and 3725 % 60 = 5 seconds,
        // shown as 62:05.
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    private void startScan() {
        // No scan starts while one is running or a pen is already linked.
        if (scanning || RecordPenService.isConnected()) {
            return;
        }
        scanning = true;
        // Only devices advertising the UUID_SCAN service are reported, the same UUID MyBleManager
        // looks up as its service.
        List<ScanFilter> filters = Collections.singletonList(new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(UUID.fromString(Constant.UUID_SCAN))).build());
        // The scan runs until the first result, a failure, stopScan or onDestroy.
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        BluetoothLeScannerCompat.getScanner().startScan(filters, settings, scanCallback);
    }

    private void stopScan() {
        if (scanning) {
            scanning = false;
            // Stopping needs the same callback object that started the scan.
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
        }
    }

    /**
     * Sends a command to the pen; while no pen is linked, says so instead.
     */
    private void sendCommand(String hex) {
        if (RecordPenService.isConnected()) {
            RecordPenService.getInstance().sendCommandDevice(HexString.hexToBytes(hex));
        } else {
            showToast(getString(R.string.text_connect_state_un));
        }
    }

    /**
     * state is a string resource id; only the connected one shows the battery, and any other hides
     * both the battery and the waveform.
     */
    private void showLink(int state) {
        tvConnected.setText(state);
        if (state == R.string.text_connect_state_ok) {
            llBat.setVisibility(View.VISIBLE);
            setBat();
        } else {
            llBat.setVisibility(View.GONE);
            llWave.setVisibility(View.GONE);
        }
    }

    /**
     * Same bands as the settings screen: below 5 is icon 0, then one icon for every 10.
     */
    private void setBat() {
        // Reads the level RecordPenService stores from the pen's 0x10 reply; 0 until such a reply
        // has been stored.
        int battery = SharedPreferencesUtil.getInt("wnkSpName", Constant.SP_BLE_GET_DEVICE_BATTERY, 0);
        tvBattery.setText(battery + "%");
        // For 47: 47 / 10 + 1 = 5, so icon 5; 4 gives icon 0 and 7 gives icon 1; 95 gives 10, and
        // 100 would give 11, which min caps at 10.
        imgBattery.setBackgroundResource(BATTERY_ICONS[battery < 5 ? 0 : Math.min(10, battery / 10 + 1)]);
    }

    private class PenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action maps to one screen update; any other action changes nothing.
            switch (intent.getAction()) {
                case Constant.ACTION_RECORD_PEN_BLE_CONNECTTING:
                    showLink(R.string.text_connect_state_connecting);
                    break;
                case Constant.ACTION_RECORD_PEN_BLE_CONNECTED:
                    showLink(R.string.text_connect_state_ok);
                    break;
                case Constant.ACTION_RECORD_PEN_BLE_DISCONNECTED:
                    showLink(R.string.text_connect_state_un);
                    break;
                case Constant.ACTION_BEL_GET_DEVICE_BATTERY:
                    setBat();
                    break;
                case Constant.ACTION_RECORD_PEN_DEVICE_RECORDING_STATE_RECORD:
                    llWave.setVisibility(View.VISIBLE);
                    // Each recording-state frame adds one level, read from the static value the
                    // service sets just before broadcasting.
                    waveform.addLevel(Constant.ASR_VOICE_VALUE);
                    break;
                case Constant.ACTION_RECORD_PEN_DEVICE_RECORDING_STATE_UNRECORD:
                    llWave.setVisibility(View.GONE);
                    waveform.clear();
                    break;
                case Constant.ACTION_RECORD_PEN_RECORD_REFRESH:
                    // A recording has finished writing, so the list is rebuilt from disk.
                    loadFiles();
                    break;
            }
        }
    }

    /**
     * Binds straight to shown; onBindViewHolder casts itemView, so the root view of item_record
     * must be a TextView.
     */
    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(shown.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any scan, frees the player and its progress loop, and detaches the receiver so no
        // pen broadcast reaches the destroyed views.
        stopScan();
        releasePlayer();
        broadcastManager.unregisterReceiver(penReceiver);
    }
}
