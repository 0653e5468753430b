/*
 * Base activity that sets up each screen and gives subclasses shared helpers for snackbar
 * messages, loading dialogs, the soft keyboard, the toolbar, runtime permissions and network
 * state. onCreate takes a subclass through getContentViewId, then initView, then initData, and
 * does so only when a non-zero layout id comes back. The static netEvent listener and the
 * netMobile field are refreshed on create and resume and updated through onNetChange, so
 * isNetConnect reads the last known network type. The two progress dialogs are built on first use
 * and reused after that. They are dismissed before the two-argument showToast shows a snackbar and
 * again in onDestroy, which also cancels HTTP requests tagged with this activity.
 */
package com.nordavik.translator.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nordavik.translator.R;
import com.nordavik.translator.common.ToolBarOptions;
import com.nordavik.translator.core.model.BaseModel;
import com.nordavik.translator.utils.LanguageUtil;
import com.nordavik.translator.utils.NetUtil;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity基类
 */
public abstract class PrivacyPolicyBaseActivity extends AppCompatActivity implements BaseView, NetBroadcastReceiver.NetEvent {

    /**
     * Holds the instance of this class that was created or resumed last as the network-change
     * listener; onDestroy clears it when it still holds that instance.
     */
    public static NetBroadcastReceiver.NetEvent netEvent;
    private static final String TAG = PrivacyPolicyBaseActivity.class.getName();
    /**
     * Set only after a layout is applied, so it stays null when getContentViewId returns 0 or the
     * activity finishes early.
     */
    protected PrivacyPolicyBaseActivity mContext;
    /**
     * Last network type, read from NetUtil or pushed through onNetChange; only isNetConnect
     * interprets it.
     */
    private int netMobile;
    public LocalBroadcastManager broadcastManager;
    /**
     * Assigned only in the layout branch of onCreate; hideSoftKeyboard relies on it.
     */
    protected InputMethodManager inputMethodManager;
    private Toolbar toolbar;
    /**
     * Shared by showProgress and showProgressNoCancel, so its cancelable flag reflects whichever
     * of the two ran last.
     */
    private MaterialDialog materialDialog;
    /**
     * Kept apart from materialDialog so both styles can exist at once; dismissProgress closes
     * both.
     */
    private MaterialDialog horizontalMaterialDialog;
    /**
     * Path of the app-specific external "voice" directory, set in onCreate;
     * onRequestPermissionsResult creates that directory when it is missing.
     */
    public String RootPath=null;


    /**
     * Layout resource to inflate; returning 0 skips setContentView, view binding and both init
     * callbacks.
     */
    public abstract int getContentViewId(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration and the first network read happen before the launcher check, so even an
        // instance that finishes at once replaces netEvent.
        netEvent = this;
        inspectNet();
        // An activity that is not its task's root but was started by a launcher MAIN intent is a
        // second entry into a task that is already running, so it finishes at once and skips
        // layout and init.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Runs before setContentView, so anything it changes is in place before the layout is
        // inflated.
        new LanguageUtil(this).changeLang();
        int layoutId = getContentViewId(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);

            mContext = this;

            // Binding needs the views, so it must follow setContentView.
            ButterKnife.bind(this);
            broadcastManager = LocalBroadcastManager.getInstance(mContext);
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            RootPath=  getExternalFilesDir("voice").getPath();
            // initView runs before initData, so views are bound and set up before data fills them.
            initView();
            initData();
        }
    }


    /**
     * Collects every listed permission that is not yet granted and asks for all of them in one
     * request with code 123. For example, if only RECORD_AUDIO and BLUETOOTH_CONNECT are missing
     * on Android 12, the request holds those two.
     */
    public void initPermission(){
        String[] permission = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        ArrayList<String> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permission.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission[i]);
            }
        }
        // The Bluetooth scan, advertise and connect runtime permissions exist only from API 31
        // (S), so they are checked only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] permissionS = {
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
            for (int i = 0; i < permissionS.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissionS[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissionS[i]);
                }
            }
        }

        String[] permissions = new String[mPermissionList.size()];
        // With nothing missing no request is made, and onRequestPermissionsResult is not called.
        if (!mPermissionList.isEmpty()) { //未授予的权限为空，表示都授予了
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(permissions), 123);
        }

    }

    @Override   // 权限申请结果返回后，确保录音目录存在
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs for any request code and whatever was granted: it logs whether the directory exists
        // and creates it when absent, and any exception is swallowed.
        try {
            File f=new File(RootPath);
            Log.e(TAG,RootPath+":isFileExists:"+f.exists());
            if(!f.exists()){
                // mkdirs also creates missing parent directories; a false result is only logged.
                boolean isMakeDirSuccess=f.mkdirs();
                Log.e(TAG,RootPath+":"+isMakeDirSuccess);
            }
        }catch (Exception ignored){}

    }

    @Override
    public void onSuccess(BaseModel result, int id) {

    }

    @Override
    public void onError(int id) {
        // Closes any loading dialog, then shows the network-error string resource.
        dismissProgress();
        showToast(getResString(R.string.smssdk_network_error));
    }

    @Override
    public void onCodeError(int id, String message, int error) {
        dismissProgress();
        showToast(message);
    }

    /**
     * 弹出toast
     */
    public void showToast(String msg) {
        hideSoftKeyboard();
        showToast(msg, 0);
    }

    /**
     * 不可取消的加载对话框
     */
    public void showProgressNoCancel() {
        // The first call builds and shows a non-cancelable indeterminate dialog. Later calls close
        // and reshow the same dialog with cancelable reset to false, because showProgress may have
        // left it cancelable.
        if (materialDialog == null) {
            // Nothing is built or shown once the activity is finishing.
            if (!isFinishing()) {
                this.materialDialog = new MaterialDialog.Builder(this)
                        .cancelable(false)
                        .content(getResString(R.string.loading))
                        .autoDismiss(true)
                        .progress(true, 0)
                        .show();
            }
        } else {
            if (!isFinishing()) {
                this.materialDialog.dismiss();
                this.materialDialog.setCancelable(false);
                this.materialDialog.show();
            }
        }
    }

    /**
     * 弹出toast
     */
    public void showToast(String msg, int duration) {
        // Any open progress dialog is closed before the snackbar appears; unlike the one-argument
        // overload, this one leaves the keyboard alone.
        this.dismissProgress();
        Snackbar snackbar = Snackbar.with(this)
                .text(msg)
                .duration(duration)
                .animation(true);
        SnackbarManager.show(snackbar, this);
    }

    /**
     * 有动作的toast
     *
     * @param msg
     * @param actionClickListener
     */
    public void showToastWithAction(String msg, ActionClickListener actionClickListener) {
        hideSoftKeyboard();
        // Unlike showToast, this leaves any progress dialog open; taps on the action label go to
        // the given listener.
        Snackbar snackbar = Snackbar.with(this)
                .text(msg)
                .duration(0L)
                .actionLabel("确定")
                .actionListener(actionClickListener)
                .animation(true);
        SnackbarManager.show(snackbar, this);
    }

    /**
     * 显示加载对话框
     */
    public void showProgress() {
        showProgress(getResString(R.string.loading));
    }

    /**
     * 显示自定义加载提示语的加载对话框
     *
     * @param value 加载提示语
     */
    public void showProgress(String value) {

        // Reuses the same dialog as showProgressNoCancel but makes it cancelable. The content text
        // is set only when the dialog is first built, so a later call with a different value still
        // shows the first text.
        if (materialDialog == null) {
            if (!isFinishing()) {
                this.materialDialog = new MaterialDialog.Builder(this)
                        .content(value)
                        .autoDismiss(true)
                        .progress(true, 0)
                        .show();
            }
        } else {
            if (!isFinishing()) {
                this.materialDialog.dismiss();
                this.materialDialog.setCancelable(true);
                this.materialDialog.show();
            }
        }
    }

    /**
     * 水平样式
     */
    public void showProgressHorizontal() {
        // Separate instance using progressIndeterminateStyle(true); the reuse branch only closes
        // and reshows it.
        if (horizontalMaterialDialog == null) {
            if (!isFinishing()) {
                this.horizontalMaterialDialog = new MaterialDialog.Builder(this)
                        .content(getResString(R.string.loading))
                        .autoDismiss(true)
                        .progress(true, 0)
                        .progressIndeterminateStyle(true)
                        .show();
            }
        } else {
            if (!isFinishing()) {
                this.horizontalMaterialDialog.dismiss();
                this.horizontalMaterialDialog.show();
            }
        }
    }


    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        Log.e(TAG,"hideSoftKeyboard 1");
        // Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or when no
        // view has focus. HIDE_NOT_ALWAYS leaves a keyboard open if it was explicitly forced open.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN) {
            Log.e(TAG,"hideSoftKeyboard 2");
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                Log.e(TAG,"hideSoftKeyboard 3");
            }
        }
    }

    /**
     * 强制隐藏软键盘
     *
     * @param context
     */
    public static void hideKeyboard(Activity context) {
        // Unlike hideSoftKeyboard, this passes flags 0, so it also hides a keyboard that was
        // forced open, and it works for any activity.
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = context.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置标题栏
     *
     * @param options
     */
    public void setToolBar(ToolBarOptions options) {
        // The layout must contain R.id.toolbar with tv_title, tv_right and img_back inside it. The
        // built-in title is blanked so only the custom tv_title text shows.
        this.toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        if (options.titleId != 0) {
            ((TextView) toolbar.findViewById(R.id.tv_title)).setText(options.titleId);
        }
        if (options.bgColor != 0) {
            // bgColor is treated as a color resource id and resolved here.
            toolbar.setBackgroundColor(getResources().getColor(options.bgColor));
        }

        // Applied after titleId, so a non-empty titleString wins when both are set.
        if (!TextUtils.isEmpty(options.titleString)) {
            ((TextView) toolbar.findViewById(R.id.tv_title)).setText(options.titleString);
        }

        if (!TextUtils.isEmpty(options.titleRightString)) {
            ((TextView) toolbar.findViewById(R.id.tv_right)).setText(options.titleRightString);
        }

        if (options.logoId != 0) {
            toolbar.setLogo(options.logoId);
        }

        // With navigation, the back image shows navigateId and finishes the activity on tap;
        // without it, the image is hidden with GONE.
        if (options.isNeedNavigate) {
            ImageView imgBack = toolbar.findViewById(R.id.img_back);
            imgBack.setImageResource(options.navigateId);
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            toolbar.findViewById(R.id.img_back).setVisibility(View.GONE);
        }
        //把该toolbar提供给activity作为标题栏显示
        setSupportActionBar(toolbar);
    }

    /**
     * Null until setToolBar has been called.
     */
    protected Toolbar getToolbar() {
        return toolbar;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes dialogs and cancels OkHttpUtils requests tagged with this activity. The static
        // listener is cleared only if it still points here, so a newer instance's registration
        // survives.
        this.dismissProgress();
        OkHttpUtils.getInstance().cancelTag(getBaseView());
        if (netEvent == this) {
            netEvent = null;
        }
    }


    public String getResString(int res) {
        return getString(res);
    }


    /**
     * dismiss progress dialog
     */
    public void dismissProgress() {
        // A null dialog was never built, so there is nothing to close.
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        if (horizontalMaterialDialog != null) {
            horizontalMaterialDialog.dismiss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers so the foreground instance gets network changes, and re-reads the state,
        // which may have changed while paused.
        netEvent = this;
        inspectNet();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public boolean inspectNet() {

        // Stores the current network type from NetUtil and returns whether it counts as connected.
        this.netMobile = NetUtil.getNetWorkState(this);
        return isNetConnect();
    }

    @Override
    public void onNetChange(int netMobile) {

        // Only stores the new type; callers read it later through isNetConnect.
        this.netMobile = netMobile;
    }

    public boolean isNetConnect() {
        // Wifi and mobile data count as connected; none and every other value count as not connected.
        if (netMobile == NetUtil.NETWORK_WIFI) {
            return true;
        } else if (netMobile == NetUtil.NETWORK_MOBILE) {
            return true;
        } else if (netMobile == NetUtil.NETWORK_NONE) {
            return false;
        }
        return false;
    }

    public BaseView getBaseView() {
        // onDestroy uses this object as the cancel tag, so only requests tagged with it are
        // cancelled.
        return this;
    }



}
