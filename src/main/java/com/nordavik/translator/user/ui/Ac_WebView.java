/*
 * Shows a web page whose address and toolbar title come from the "url" and "title" intent extras,
 * with JavaScript enabled and followed links loaded in the same view. Back from the hardware key,
 * the toolbar arrow or the system back action first steps back through the page history. The
 * activity finishes only when no history is left.
 */
package com.nordavik.translator.user.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.nordavik.translator.R;
import com.nordavik.translator.common.ToolBarOptions;
import com.nordavik.translator.core.PrivacyPolicyBaseActivity;

public class Ac_WebView extends PrivacyPolicyBaseActivity {

    /**
     * Assigned in initView, and both onKeyDown and onBackPressed dereference it, so they rely on
     * initView having run.
     */
    WebView webView;

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_webview;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no page history, onBackPressed finishes the activity, and the same Back event still
        // goes on to the super call below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上个页面
                return true;
            } else {
                onBackPressed();
            }
        }

        return super.onKeyDown(keyCode, event);//退出H5界面
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();//返回上个页面
        } else {
            finish();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        ToolBarOptions toolBarOptions = new ToolBarOptions(title);
        // The base toolbar's navigation is switched off before setToolBar, and its navigateId icon
        // goes on img_back instead. Tapping img_back runs onBackPressed, so it respects the page
        // history too.
        toolBarOptions.isNeedNavigate = false;

        setToolBar(toolBarOptions);

        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setImageResource(toolBarOptions.navigateId);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持与JS交互
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {// 点击链接继续在当前browser中响应，而不是新开Android的系统browse
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;// true表示此事件在此处被处理
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) { //只处理按下，否则按下和抬起各返回一次
                    // While the WebView has focus and has history, Back is consumed here and goes
                    // back one page; otherwise returning false lets the key reach the activity's
                    // onKeyDown.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;

            }
        });
    }
}
