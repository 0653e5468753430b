/*
 * Base activity that is also an RxLifecycle LifecycleProvider. Each lifecycle callback pushes the
 * matching ActivityEvent into a BehaviorSubject, and bindToLifecycle and bindUntilEvent turn that
 * stream into transformers that end subscriptions at the right event. onCreate takes subclasses
 * through getContentViewId, initView and initData when a layout id is given. Helpers for
 * snackbars, loading dialogs built once and reused, the keyboard, the toolbar and permission
 * requests share the activity's fields. The network type is held in netMobile, refreshed on create
 * and resume and updated through onNetChange.
 */
package com.nordavik.translator.core;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;

/**
 *
 * @Description Activity基类
 */

public abstract class RxBaseActivity extends AppCompatActivity implements BaseView,NetBroadcastReceiver.NetEvent,LifecycleProvider<ActivityEvent> {

    /**
     * Set only when a layout is applied; null if the activity finishes early or getContentViewId
     * returns 0.
     */
    protected RxBaseActivity mContext;
    /**
     * Last network type from NetUtil or onNetChange, interpreted by isNetConnect.
     */
    private int netMobile;
    protected InputMethodManager inputMethodManager;
    /**
     * Each onCreate and onResume sets this static listener to that instance; onDestroy clears it
     * when it still holds that instance.
     */
    public static NetBroadcastReceiver.NetEvent netEvent;
    private Toolbar toolbar;
    /**
     * Shared by showProgress and showProgressNoCancel, which reset its cancelable flag each time
     * they reuse it.
     */
    private MaterialDialog materialDialog;
    private MaterialDialog horizontalMaterialDialog;

    /**
     * Returning 0 skips setContentView, binding, initView and initData.
     */
    public abstract int getContentViewId(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();


    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a stream bound partway
     * through the lifecycle still knows the current phase. Events are pushed after super in
     * create, start and resume, and before super in pause, stop and destroy.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide() returns a read-only view, so callers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The bound stream ends when the given event is next emitted; for example,
        // bindUntilEvent(PAUSE) stops at the next onPause.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The ending event is derived from the latest one: CREATE ends at DESTROY, START at STOP,
        // RESUME at PAUSE, PAUSE at STOP, and STOP at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE is emitted before the launcher check, so even an instance that finishes at once
        // has emitted it.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        netEvent=this;
        inspectNet();
        // An activity that is not its task's root but was started by a launcher MAIN intent is a
        // duplicate entry into a running task, so it finishes and skips all setup.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // Runs before the layout is inflated, so anything it changes applies to that layout.
        new LanguageUtil(this).changeLang();
        int layoutId = getContentViewId(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
            mContext=this;
            // Binding must follow setContentView, because the views have to exist first.
            ButterKnife.bind(this);
            inputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Views are prepared before initData loads data into them.
            initView();
            initData();
        }
    }


    /**
     * Requests every listed permission not yet granted in one call with code 123; when all are
     * granted, no request is made.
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

        String[] permissions = new String[mPermissionList.size()];
        if (!mPermissionList.isEmpty()) { //未授予的权限为空，表示都授予了
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(permissions), 123);
        }

    }

    /**
     * Empty, so no grant results are handled here unless a subclass overrides it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onSuccess(BaseModel result,int id) {
    }

    @Override
    public void onError(int id) {

        // Closes any loading dialog, then reports the network-error string resource.
        this.dismissProgress();
        this.showToast(this.getResString(R.string.smssdk_network_error));
    }

    @Override
    public void onCodeError(int id,String message,int error) {
        this.dismissProgress();
        this.showToast(message);
    }

    /**
     * 弹出toast
     */
    public void showToast(String msg) {
        // Hides the keyboard, then shows a snackbar with duration 0.
        hideSoftKeyboard();
        showToast(msg, 0);
    }

    /**
     * 不可取消的加载对话框
     *
     */
    public void showProgressNoCancel() {
        // The first call builds a non-cancelable indeterminate dialog; later calls close and
        // reshow the same one with cancelable reset to false. Nothing happens while the activity
        // is finishing.
        if (materialDialog == null) {
            if(!isFinishing()) {
                this.materialDialog = new MaterialDialog.Builder(this)
                        .cancelable(false)
                        .content(getResString(R.string.loading))
                        .autoDismiss(true)
                        .progress(true, 0)
                        .show();
            }
        } else {
            if(!isFinishing()) {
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
        // Progress dialogs are closed before the snackbar shows.
        this.dismissProgress();
        Snackbar snackbar = Snackbar.with(this)
                .text(msg)
                .duration(duration)
                .animation(true);
        SnackbarManager.show(snackbar,this);
    }
    /**
     * 有动作的toast
     *
     * @param msg
     * @param actionClickListener
     */
    public void showToastWithAction(String msg, ActionClickListener actionClickListener) {
        hideSoftKeyboard();
        // Unlike showToast, any progress dialog stays open; the listener receives taps on the
        // action label.
        Snackbar snackbar = Snackbar.with(this)
                .text(msg)
                .duration(0L)
                .actionLabel("确定")
                .actionListener(actionClickListener)
                .animation(true);
        SnackbarManager.show(snackbar,this);
    }
    /**
     * 显示加载对话框
     *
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

        // The content text is set only on first build, so a later call with a new value keeps the
        // old text while becoming cancelable.
        if (materialDialog == null) {
            if(!isFinishing()) {
                this.materialDialog = new MaterialDialog.Builder(this)
                        .content(value)
                        .autoDismiss(true)
                        .progress(true, 0)
                        .show();
            }
        } else {
            if(!isFinishing()) {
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
        // Separate dialog with indeterminate progress style; reuse only closes and reshows it.
        if (horizontalMaterialDialog == null) {
            if(!isFinishing()) {
                this.horizontalMaterialDialog = new MaterialDialog.Builder(this)
                        .content(getResString(R.string.loading))
                        .autoDismiss(true)
                        .progress(true, 0)
                        .progressIndeterminateStyle(true)
                        .show();
            }
        } else {
            if(!isFinishing()) {
                this.horizontalMaterialDialog.dismiss();
                this.horizontalMaterialDialog.show();
            }
        }
    }


    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        //输入法打开着的时候，隐藏它
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN) {
            // With no focused view there is no window token, so nothing is hidden.
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 设置标题栏
     *
     * @param options
     */
    public void setToolBar(ToolBarOptions options) {
        // Needs R.id.toolbar holding tv_title, tv_right and img_back; the built-in title is
        // blanked in favour of tv_title.
        this.toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        if(options.titleId !=0) {
            ((TextView) toolbar.findViewById(R.id.tv_title)).setText(options.titleId);
        }
        if(options.bgColor !=0){
            // bgColor is a color resource id, resolved through resources.
            toolbar.setBackgroundColor(getResources().getColor(options.bgColor));
        }

        // Applied after titleId, so a non-empty titleString overrides it.
        if(!TextUtils.isEmpty(options.titleString)){
            ((TextView) toolbar.findViewById(R.id.tv_title)).setText(options.titleString);
        }

        if(!TextUtils.isEmpty(options.titleRightString)){
            ((TextView) toolbar.findViewById(R.id.tv_right)).setText(options.titleRightString);
        }

        if(options.logoId !=0) {
            toolbar.setLogo(options.logoId);
        }

        // The back image finishes the activity on tap, or is hidden with GONE when navigation is
        // off.
        if(options.isNeedNavigate) {
            ImageView  imgBack=toolbar.findViewById(R.id.img_back);
            imgBack.setImageResource(options.navigateId);
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else{
            toolbar.findViewById(R.id.img_back).setVisibility(View.GONE);
        }
        //把该toolbar提供给activity作为标题栏显示
        setSupportActionBar(toolbar);
    }

    /**
     * Null until setToolBar has run.
     */
    protected Toolbar getToolbar(){
        return toolbar;
    }


    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Emits RESUME, then makes this instance the network listener and re-reads the state,
        // which may have changed while paused.
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        netEvent=this;
        inspectNet();
    }

    @Override
    protected void onPause() {
        // PAUSE is emitted before super, so streams bound until PAUSE end while the activity is
        // still fully active.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // DESTROY goes out first, so bound streams end before teardown. Then dialogs close,
        // requests tagged with this activity are cancelled, and the static listener is cleared
        // only if it still points here.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();

        this.dismissProgress();
        OkHttpUtils.getInstance().cancelTag(getBaseView());
        if(netEvent==this){
            netEvent=null;
        }
    }

    @Override
    public void onNetChange(int netMobile) {

        // Only stores the value; isNetConnect reads it later.
        this.netMobile=netMobile;

    }

    public String getResString(int res) {
        return  getString(res);
    }

    /**
     * dismiss progress dialog
     */
    public void dismissProgress() {
        // A null dialog was never built, so it is skipped.
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        if(horizontalMaterialDialog!=null){
            horizontalMaterialDialog.dismiss();
        }

    }

    public boolean inspectNet() {

        // Refreshes netMobile from NetUtil and returns whether the new value counts as connected.
        this.netMobile =  NetUtil.getNetWorkState(this);
        return isNetConnect();
    }

    public boolean isNetConnect() {
        // Wifi and mobile data count as connected; none and every other value count as not connected.
        if(netMobile==NetUtil.NETWORK_WIFI){
            return true;
        }else if(netMobile==NetUtil.NETWORK_MOBILE){
            return true;
        }else if(netMobile==NetUtil.NETWORK_NONE){
            return false;
        }
        return false;
    }

    public BaseView getBaseView() {
        // Also serves as the OkHttpUtils cancel tag in onDestroy.
        return this;
    }

}
