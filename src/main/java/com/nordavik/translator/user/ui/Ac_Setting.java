/*
 * Shows and edits settings for a paired recording device, filling each row from values kept under
 * the "wnkSpName" preferences. initView restores the stored values, wires two switches and
 * registers DeviceStateReceiver on broadcastManager. Each switch saves its state and, only while
 * RecordPenService reports a link, sends a fixed command to the device. Device events arrive as
 * broadcasts, and the receiver re-reads the same preference keys to refresh the battery,
 * connection, storage and firmware rows, closing the screen on disconnect. Clicks are dispatched
 * by view id in onClick, and onDestroy undoes the registration made in initView.
 */
package com.nordavik.translator.user.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreno.ConnectUtils;
import com.nordavik.translator.R;
import com.nordavik.translator.common.ToolBarOptions;
import com.nordavik.translator.core.PrivacyPolicyBaseActivity;
import com.nordavik.translator.db.TransDao;
import com.nordavik.translator.translation.service.RecordPenService;
import com.nordavik.translator.translation.ui.ClearTransHistoryDialog;
import com.nordavik.translator.utils.HexString;
import com.nordavik.translator.utils.SharedPreferencesUtil;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class Ac_Setting extends PrivacyPolicyBaseActivity {
    private final static String TAG = Ac_Setting.class.getName();
    /**
     * Created and registered in initView and unregistered in onDestroy; this field is the only
     * reference used for both calls.
     */
    DeviceStateReceiver deviceStateReceiver;
    @BindView(R.id.sb_Light)
    SuperTextView sb_Light;
    @BindView(R.id.sb_denoise)
    SuperTextView sb_denoise;
    @BindView(R.id.imgBattery)
    ImageView imgBattery;
    @BindView(R.id.llBattery)
    LinearLayout llBattery;
    @BindView(R.id.tvBattery)
    TextView tvBattery;
    @BindView(R.id.tv_connect_state)
    TextView tv_connect_state;
    @BindView(R.id.tvBleName)
    TextView tvBleName;
    @BindView(R.id.tvFirmwareVersion)
    TextView tvFirmwareVersion;
    @BindView(R.id.tv_space_management)
    TextView tv_space_management;

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_setting;
    }

    /**
     * Created in initData and used only in clearData's confirm handler, so initData has to have
     * run before the clear dialog is confirmed.
     */
    private TransDao msgDao;
    /**
     * A no-argument Handler is tied to the looper of the thread that constructs the activity, and
     * DeviceStateReceiver posts all its view updates through it.
     */
    Handler handler = new Handler();

    @Override
    public void initView() {
        setToolBar(new ToolBarOptions(getString(R.string.text_setting)));
        // The battery row is filled even when no device is linked; the branch below only decides
        // whether that row is visible.
        setBat();
        // Connected shows the battery row and hides the status text, and disconnected does the
        // reverse; the receiver applies these same two layouts for the matching broadcasts.
        if (RecordPenService.isConnected()) {
            tv_connect_state.setText(R.string.text_connect_state_ok);
            llBattery.setVisibility(View.VISIBLE);
            tv_connect_state.setVisibility(View.GONE);
        } else {
            tv_connect_state.setText(R.string.text_connect_state_un);
            llBattery.setVisibility(View.GONE);
            tv_connect_state.setVisibility(View.VISIBLE);
        }
        String bleName = SharedPreferencesUtil.getStringWithDefault("wnkSpName", "SP_BLE_RECORD_EXTRA_BLE_NAME", "");
        // Any stored name other than "VoiceNote", including an empty one, is replaced, so past
        // this point bleName is always "VoiceNote" unless an alias is found below.
        if (!"VoiceNote".equals(bleName)) {
            bleName = "VoiceNote";
        }
        String mac = SharedPreferencesUtil.getStringWithDefault("wnkSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", "");

        // A user alias is stored under "MacAddress_" plus the saved address, so with no saved
        // address the lookup is skipped. For example, address AA:BB reads key "MacAddress_AA:BB"
        // and falls back to "VoiceNote" when that key has no value.
        if (!"".equals(mac)) {
            bleName = SharedPreferencesUtil.getStringWithDefault("wnkSpName", "MacAddress_" + mac, bleName);
        }
        tvBleName.setText(bleName);
        // Tapping the name opens the rename dialog pre-filled with whatever text is currently
        // shown, alias or default.
        tvBleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(tvBleName.getText().toString());
            }
        });

        // This stays blank until a firmware version has been stored; the receiver refreshes it on
        // ACTION_BEL_GET_DEVICE_VERSION.
        String versionName = SharedPreferencesUtil.getStringWithDefault("wnkSpName", "SP_BLE_GET_DEVICE_VERSION", "");
        tvFirmwareVersion.setText(versionName);
        // When nothing is stored, the light switch defaults to off and the denoise switch below
        // defaults to on.
        boolean isLight = SharedPreferencesUtil.getBoolean("wnkSpName", "SP_BLE_GET_DEVICE_LIGHT", false);
        // The saved state is set before the listener is attached, so restoring it neither writes
        // the preference back nor sends a device command.
        if (isLight) {
            sb_Light.setSwitchIsChecked(true);
        } else {
            sb_Light.setSwitchIsChecked(false);
        }
        sb_Light.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved first, even when no device is linked, so the switch shows it
                // next time. The command is only sent while RecordPenService reports a connection.
                SharedPreferencesUtil.putBoolean("wnkSpName", "SP_BLE_GET_DEVICE_LIGHT", isChecked);
                if (RecordPenService.isConnected()) {
                    if (isChecked) {
                        // The checked and unchecked states each send their own fixed byte string,
                        // which HexString.hexToBytes parses from hex text.
                        RecordPenService.getInstance().sendCommandDevice(HexString.hexToBytes("55AA021800"));
                    } else {
                        RecordPenService.getInstance().sendCommandDevice(HexString.hexToBytes("55AA021801"));
                    }
                }
            }
        });


        // This follows the same pattern as the light switch: restore the state before attaching
        // the listener, save on every change, and send the command only while connected.
        boolean isDenoise = SharedPreferencesUtil.getBoolean("wnkSpName", "SP_BLE_GET_DEVICE_DENOISE", true);
        if (isDenoise) {
            sb_denoise.setSwitchIsChecked(true);
        } else {
            sb_denoise.setSwitchIsChecked(false);
        }
        sb_denoise.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.putBoolean("wnkSpName", "SP_BLE_GET_DEVICE_DENOISE", isChecked);
                if (RecordPenService.isConnected()) {
                    if (isChecked) {
                        RecordPenService.getInstance().sendCommandDevice(HexString.hexToBytes("55AA021901"));
                    } else {
                        RecordPenService.getInstance().sendCommandDevice(HexString.hexToBytes("55AA021900"));
                    }
                }
            }
        });


        // Both sizes default to 0, so a device that has never reported shows "0 MB/0 MB". For
        // example, surplus 512 and total 1024 show "512 MB/1024 MB".
        int spaceSurplus = SharedPreferencesUtil.getInt("wnkSpName", "SP_BLE_GET_DEVICE_MEMORY_SIZE_SURPLUS", 0);
        int spaceTotal = SharedPreferencesUtil.getInt("wnkSpName", "SP_BLE_GET_DEVICE_MEMORY_SIZE_TOTAL", 0);
        tv_space_management.setText(spaceSurplus + " MB/" + spaceTotal + " MB");


        // The filter holds eight actions, and each has its own branch in DeviceStateReceiver. That
        // branch reads the values from preferences, not from the intent.
        deviceStateReceiver = new DeviceStateReceiver();
        IntentFilter intentFilter = new IntentFilter("ACTION_MCU_BAT");
        intentFilter.addAction("ACTION_RECORD_PEN_BLE_CONNECTTING");
        intentFilter.addAction("ACTION_RECORD_PEN_BLE_CONNECTED");
        intentFilter.addAction("ACTION_RECORD_PEN_BLE_DISCONNECTED");
        intentFilter.addAction("ACTION_BEL_GET_DEVICE_MEMORY_SIZE_SURPLUS");
        intentFilter.addAction("ACTION_BEL_GET_DEVICE_MEMORY_SIZE_TOTAL");
        intentFilter.addAction("ACTION_BEL_GET_DEVICE_BATTERY");
        intentFilter.addAction("ACTION_BEL_GET_DEVICE_VERSION");
        broadcastManager.registerReceiver(deviceStateReceiver, intentFilter);
    }

    @Override
    public void initData() {
        msgDao = new TransDao(this);
    }

    /**
     * Ac_Setting_ViewBinding binds each listed id to this method behind a debouncing listener, and
     * the switch below tells the views apart by id.
     */
    @OnClick({R.id.tvClear, R.id.tvHelp, R.id.tvAboutUs, R.id.tvCancelConnect, R.id.tvFeedback, R.id.tvMyDevice, R.id.tvLanguage, R.id.tvUseDesc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvClear:
                clearData();
                break;
            case R.id.tvAboutUs:
                startActivity(new Intent(Ac_Setting.this, Ac_About.class));
                break;
            case R.id.tvLanguage:
                startActivity(new Intent(mContext, Ac_ChooseSystemLang.class));
                break;
            case R.id.tvCancelConnect:
                // Set before disconnect, so the flag is already true when the disconnect
                // happens. It is set even when no link is open.
                RecordPenService.isHandlerDisConnect = true;
                if (ConnectUtils.getInstance().isConnect()) {
                    RecordPenService.isHandlerDisConnect = true;
                    ConnectUtils.getInstance().disconnect();
                }
                break;
            case R.id.tvFeedback:
                // ACTION_SENDTO with a mailto URI offers only apps that handle that scheme; the
                // subject and body come from string resources, and the chooser lets the user pick
                // the app.
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.fromParts("mailto", "feedback@mail.example", null));
                data.putExtra(Intent.EXTRA_SUBJECT, getResString(R.string.text_feedback));
                data.putExtra(Intent.EXTRA_TEXT, getResString(R.string.text_email_text));
                startActivity(Intent.createChooser(data, getResString(R.string.text_feedback)));
                break;
            case R.id.tvUseDesc:
                openUseDesc();
                break;
        }
    }

    /**
     * Unlike the feedback branch in onClick, this starts the mail intent directly without a
     * chooser. startActivity throws ActivityNotFoundException when no app can take it, so that
     * case is caught and shown as a toast.
     */
    public void sendEmail() {
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.fromParts("mailto", "feedback@mail.example", null));
        data.putExtra(Intent.EXTRA_SUBJECT, getResString(R.string.text_feedback));
        data.putExtra(Intent.EXTRA_TEXT, getResString(R.string.text_email_text));
        try {
            startActivity(data);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "Email not installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every branch reads its values from preferences rather than from intent extras, so a sender
     * has to store a value before broadcasting for this screen to show it.
     */
    private class DeviceStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.e(TAG, "Action：" + intent.getAction());
            // Posting through handler runs the view updates on that handler's looper, whatever
            // thread delivered the broadcast, and defers them until after onReceive returns.
            handler.post(new Runnable() {
                public void run() {
                    if ("ACTION_MCU_BAT".equals(intent.getAction())) {
                        setBat();
                    } else if ("ACTION_RECORD_PEN_BLE_CONNECTED".equals(intent.getAction())) {
                        tv_connect_state.setText(R.string.text_connect_state_ok);
                        llBattery.setVisibility(View.VISIBLE);
                        tv_connect_state.setVisibility(View.GONE);
                    } else if ("ACTION_RECORD_PEN_BLE_DISCONNECTED".equals(intent.getAction())) {
                        tv_connect_state.setText(R.string.text_connect_state_un);
                        llBattery.setVisibility(View.GONE);
                        tv_connect_state.setVisibility(View.VISIBLE);
                        // On disconnect the views are updated and then the settings screen is
                        // closed.
                        finish();
                    } else if ("ACTION_RECORD_PEN_BLE_CONNECTTING".equals(intent.getAction())) {
                        tv_connect_state.setText(R.string.text_connect_state_connecting);
                        llBattery.setVisibility(View.GONE);
                        tv_connect_state.setVisibility(View.VISIBLE);
                    } else if ("ACTION_BEL_GET_DEVICE_MEMORY_SIZE_SURPLUS".equals(intent.getAction())) {
                        // Both memory actions redisplay both numbers together, since either value
                        // can change without the other.
                        int surplus = SharedPreferencesUtil.getInt("wnkSpName", "SP_BLE_GET_DEVICE_MEMORY_SIZE_SURPLUS", 0);
                        int total = SharedPreferencesUtil.getInt("wnkSpName", "SP_BLE_GET_DEVICE_MEMORY_SIZE_TOTAL", 0);
                        tv_space_management.setText(surplus + " MB/" + total + " MB");

                    } else if ("ACTION_BEL_GET_DEVICE_MEMORY_SIZE_TOTAL".equals(intent.getAction())) {
                        int surplus = SharedPreferencesUtil.getInt("wnkSpName", "SP_BLE_GET_DEVICE_MEMORY_SIZE_SURPLUS", 0);
                        int total = SharedPreferencesUtil.getInt("wnkSpName", "SP_BLE_GET_DEVICE_MEMORY_SIZE_TOTAL", 0);
                        tv_space_management.setText(surplus + " MB/" + total + " MB");
                    } else if ("ACTION_BEL_GET_DEVICE_BATTERY".equals(intent.getAction())) {
                        // A battery report is treated as evidence of a link, so it switches to the
                        // connected layout before redrawing the battery icon.
                        tv_connect_state.setText(R.string.text_connect_state_ok);
                        llBattery.setVisibility(View.VISIBLE);
                        tv_connect_state.setVisibility(View.GONE);
                        setBat();
                    } else if ("ACTION_BEL_GET_DEVICE_VERSION".equals(intent.getAction())) {
                        String versionName = SharedPreferencesUtil.getStringWithDefault("wnkSpName", "SP_BLE_GET_DEVICE_VERSION", "");
                        tvFirmwareVersion.setText(versionName);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(deviceStateReceiver);
    }


    /**
     * This is the rename dialog: OK stores the edited text as the alias for the current device and
     * shows it, while Cancel only closes the dialog.
     */
    private void showEditDialog(String name) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_text_edit, null);
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(inflate);

        EditText etTip = dialog.findViewById(R.id.etTip);
        etTip.setText(name);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvOk = dialog.findViewById(R.id.tvOk);

        etTip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a key event for Enter returns true and is marked handled; a null event or
                // any other key returns false and is left to default handling.
                if (event == null) {
                    return false;
                }
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The input is trimmed and stored without further checks, so blank input stores
                // and shows an empty alias.
                String name = etTip.getText().toString().trim();
                // The key suffix is the saved address, and the saved device name is passed as the
                // default for that address lookup.
                String mac = SharedPreferencesUtil.getStringWithDefault("wnkSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", SharedPreferencesUtil.getStringWithDefault("wnkSpName", "SP_BLE_RECORD_EXTRA_BLE_NAME", ""));
                SharedPreferencesUtil.putString("wnkSpName", "MacAddress_" + mac, name);
                tvBleName.setText(name);
            }
        });

        dialog.show();
    }

    /**
     * Opens the help page in Ac_WebView and passes it the "url" and "title" extras that Ac_WebView
     * reads in its initView.
     */
    private void openUseDesc() {
        SharedPreferencesUtil.getStringWithDefault("wnkSpName", "defaultLanguage", "en_US");
        // The current time in milliseconds is appended as a query value, so each open requests a
        // different address.
        String url = "http://help.example/help/recordapp/talktrace/detail_1_cn.html?currentTimeMillis=" + System.currentTimeMillis();
        startActivity(new Intent(mContext, Ac_WebView.class)
                .putExtra("url", url)
                .putExtra("title", getResString(R.string.about_item_wiki)));
    }

    /**
     * 清除保存的聊天记录
     */
    private void clearData() {
        final ClearTransHistoryDialog dialog = new ClearTransHistoryDialog(this);
        // Nothing is deleted until the user confirms. The confirm handler first deletes the
        // logged-in user's messages, passing the uid as a string, then calls deleteTableData.
        // Finally it sends ACTION_TRANS_HISTORY_REFRESH through Context.sendBroadcast rather than
        // broadcastManager.
        dialog.setOnItemClick(new ClearTransHistoryDialog.OnItemClick() {
            @Override
            public void onOkClick() {
                msgDao.deleteAllMsg(TransDao.getLoginModel().getUid() + "");
                msgDao.deleteTableData();
                sendBroadcast(new Intent("ACTION_TRANS_HISTORY_REFRESH"));
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }

    /**
     * Maps the stored battery percentage to one of eleven icons. Below 5 gives img_battery_0, 5 to
     * 9 gives img_battery_1, each further band of ten moves one icon up, and 90 or above gives
     * img_battery_10. For example, 47 passes the < 50 test first and gets img_battery_5. With
     * nothing stored, the value 0 shows "0%" and the lowest icon.
     */
    private void setBat() {
        int batteryL = SharedPreferencesUtil.getInt("wnkSpName", "SP_BLE_GET_DEVICE_BATTERY", 0);
        tvBattery.setText(batteryL + "%");
        if (batteryL < 5) {
            imgBattery.setBackgroundResource(R.mipmap.img_battery_0);
        } else if (batteryL < 10) {
            imgBattery.setBackgroundResource(R.mipmap.img_battery_1);
        } else if (batteryL < 20) {
            imgBattery.setBackgroundResource(R.mipmap.img_battery_2);
        } else if (batteryL < 30) {
            imgBattery.setBackgroundResource(R.mipmap.img_battery_3);
        } else if (batteryL < 40) {
            imgBattery.setBackgroundResource(R.mipmap.img_battery_4);
        } else if (batteryL < 50) {
            imgBattery.setBackgroundResource(R.mipmap.img_battery_5);
        } else if (batteryL < 60) {
            imgBattery.setBackgroundResource(R.mipmap.img_battery_6);
        } else if (batteryL < 70) {
            imgBattery.setBackgroundResource(R.mipmap.img_battery_7);
        } else if (batteryL < 80) {
            imgBattery.setBackgroundResource(R.mipmap.img_battery_8);
        } else if (batteryL < 90) {
            imgBattery.setBackgroundResource(R.mipmap.img_battery_9);
        } else {
            imgBattery.setBackgroundResource(R.mipmap.img_battery_10);
        }
    }

}
