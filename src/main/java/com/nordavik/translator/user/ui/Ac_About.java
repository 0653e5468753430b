/*
 * Fills the toolbar, the app name and the version label in initView; initData has nothing to load.
 */
package com.nordavik.translator.user.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.nordavik.translator.R;
import com.nordavik.translator.common.ToolBarOptions;
import com.nordavik.translator.core.RxBaseActivity;

/**
 * About: the app's name and the version of its package.
 */
public class Ac_About extends RxBaseActivity {

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_about;
    }

    @Override
    public void initView() {
        // Keeps ToolBarOptions' default back icon, so the screen can be left from its toolbar.
        setToolBar(new ToolBarOptions(getString(R.string.text_about)));
        ((TextView) findViewById(R.id.tvAppName)).setText(R.string.app_name);
        // The version comes from this app's own installed package info; if the lookup throws, the
        // version label keeps its layout text.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.text_version, versionName));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    @Override
    public void initData() {

    }
}
