/*
 * Shows a language-specific splash image, then after a fixed delay makes sure a default user and a
 * default login record exist in preferences and moves on. On later launches it opens MainActivity
 * directly; on first start it first shows a privacy dialog that cannot be skipped. Agreeing saves
 * the first-start flag as false and continues. Disagreeing opens a second dialog that either
 * closes this activity or rebuilds the privacy dialog. The delayed task is cancelled in onDestroy,
 * so leaving early starts nothing.
 */
package com.nordavik.translator.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nordavik.translator.MyApp;
import com.nordavik.translator.R;
import com.nordavik.translator.model.LoginModel;
import com.nordavik.translator.user.ui.Ac_WebView;
import com.nordavik.translator.utils.LanguageUtil;
import com.nordavik.translator.utils.SharedPreferencesUtil;
import com.nordavik.translator.weight.dialog.CommDialog;
import com.hyphenate.easeui.model.UserModel;
import com.xuexiang.xutil.app.ActivityUtils;

public class WelcomeActivity extends Activity {
    private static final String TAG = "WelcomeActivity";
    /**
     * The delay is in milliseconds, so the splash stays up for three seconds before the runnable
     * runs.
     */
    private static final long DELAY = 3000;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 应用已保存的语言设置
        LanguageUtil languageUtil = new LanguageUtil(this);
        languageUtil.changeLang();
        // 根据当前语言环境设置启动图
        int splashBg = R.drawable.bg_splash_en; // 默认英文启动图
        // Only the exact value "zh_CN" picks the Chinese image; a missing key falls back to
        // "en_US", and any other value, for example "zh_TW", also gets the English image.
        String defaultLang = SharedPreferencesUtil.getStringWithDefault("wnkSpName", "defaultLanguage", "en_US");
        if ("zh_CN".equals(defaultLang)) {
            splashBg = R.drawable.bg_splash_cn; // 中文启动图
        }
        // 设置window背景
        getWindow().getDecorView().setBackgroundResource(splashBg);
        super.onCreate(savedInstanceState);

        // 动态创建ImageView加载启动图
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(splashBg);
        setContentView(imageView);

        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so the runnable can touch UI and start activities.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The built-in user (uid 1) is saved only where no user or login is stored yet.
                if (SharedPreferencesUtil.getPreferences("wnkSpName", "wnkUserModel", UserModel.class) == null) {
                    UserModel userModel = new UserModel();
                    userModel.setUid(1);
                    SharedPreferencesUtil.putPreferences(MyApp.getInstance(), "wnkSpName", "wnkUserModel", userModel);
                }
                if (SharedPreferencesUtil.getPreferences("wnkSpName", "wnkLoginModel", LoginModel.class) == null) {
                    LoginModel loginModel = new LoginModel();
                    loginModel.setUid(1);
                    SharedPreferencesUtil.putPreferences(MyApp.getInstance(), "wnkSpName", "wnkLoginModel", loginModel);
                }
                // A missing key reads as true, so a fresh install counts as a first start until
                // the agree button stores false.
                boolean isFirstStart = SharedPreferencesUtil.getBoolean("wnkSpName", "is_app_first_start", true);
                if (isFirstStart) {
                    showPrivacyPolicyDialog();
                } else {
                    ActivityUtils.startActivity(MainActivity.class);
                    // Finishing the splash keeps the back button from returning to it from
                    // MainActivity.
                    finish();
                }
            }
        }, DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback and message, so the delayed runnable
            // cannot open MainActivity or the dialog after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void init() {

    }

    /**
     * 显示隐私政策对话框
     */
    private void showPrivacyPolicyDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_policy, null);
        CommDialog dialog = new CommDialog.Builder(this)
                .setContentView(dialogView)
                .setCancelable(false)
                .setDialogGravity(Gravity.CENTER)
                .create();

        // One listener serves all four views and branches on the clicked view's id; the two link
        // entries leave the dialog open, so it is still shown on return from the web page.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.tv_agree:
                    // 同意隐私政策
                    SharedPreferencesUtil.putBoolean("wnkSpName", "is_app_first_start", false);
                    dialog.dismiss();
                    ActivityUtils.startActivity(MainActivity.class);
                    finish();
                    break;
                case R.id.tv_disagree:
                    // 不同意隐私政策
                    dialog.dismiss();
                    showDisagreeDialog();
                    break;
                case R.id.tv_user_agreement:
                    // 跳转到用户协议页面
                    final String agreementUrl = "http://docs.example/resource/app/user_protocol.html?currentTimeMillis=" + System.currentTimeMillis();  //获取当前时间 设置Url
                    Intent intentAgreement = new Intent(WelcomeActivity.this, Ac_WebView.class);
                    intentAgreement.putExtra("url", agreementUrl);
                    intentAgreement.putExtra("title", getString(R.string.user_agreement));
                    startActivity(intentAgreement);
                    break;
                case R.id.tv_privacy_policy:
                    // 跳转到隐私政策页面
                    final String privacyUrl = "http://docs.example/resource/app/privacy_policy.html?currentTimeMillis=" + System.currentTimeMillis();  //获取当前时间 设置Url
                    Intent intentPolicy = new Intent(WelcomeActivity.this, Ac_WebView.class);
                    intentPolicy.putExtra("url", privacyUrl);
                    intentPolicy.putExtra("title", getString(R.string.privacy_policy));
                    startActivity(intentPolicy);
                    break;
            }
        };

        dialogView.findViewById(R.id.tv_user_agreement).setOnClickListener(listener);
        dialogView.findViewById(R.id.tv_privacy_policy).setOnClickListener(listener);
        dialogView.findViewById(R.id.tv_disagree).setOnClickListener(listener);
        dialogView.findViewById(R.id.tv_agree).setOnClickListener(listener);

        dialog.show();
    }

    /**
     * 显示不同意后的提示对话框
     */
    private void showDisagreeDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_disagree_privacy_policy, null);
        CommDialog dialog = new CommDialog.Builder(this)
                .setContentView(dialogView)
                .setCancelable(false)
                .setDialogGravity(Gravity.CENTER)
                .create();

        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.tv_disagree:
                    // 再次点击不同意，退出应用
                    dialog.dismiss();
                    // Finishing leaves the first-start flag at true, so the privacy dialog appears
                    // again on the next launch.
                    finish();
                    break;
                case R.id.tv_view_privacy:
                    // 再次查看隐私政策
                    dialog.dismiss();
                    // This builds a new dialog and inflates its layout again, so switching between
                    // the two dialogs creates fresh views each time.
                    showPrivacyPolicyDialog();
                    break;
            }
        };

        dialogView.findViewById(R.id.tv_disagree).setOnClickListener(listener);
        dialogView.findViewById(R.id.tv_view_privacy).setOnClickListener(listener);

        dialog.show();
    }

}
