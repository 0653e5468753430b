/*
 * On process start, stores the Application in a static field for getInstance, initialises XUtil,
 * and registers a NetBroadcastReceiver for connectivity changes that stays registered for the
 * app's whole lifetime.
 */
package com.nordavik.translator;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nordavik.translator.core.NetBroadcastReceiver;
import com.xuexiang.xutil.XUtil;

public class MyApp extends Application {
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XUtil.init(this);
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
