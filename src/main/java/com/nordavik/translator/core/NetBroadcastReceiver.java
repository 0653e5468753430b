package com.nordavik.translator.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.nordavik.translator.utils.NetUtil;

/**
 * Registered by MyApp for connectivity changes; tells the current screen of each base activity.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetEvevt {
        void onNetChange(int netMobile);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int netMobile = NetUtil.getNetWorkState(context);
            if (PrivacyPolicyBaseActivity.evevt != null) {
                PrivacyPolicyBaseActivity.evevt.onNetChange(netMobile);
            }
            if (RxBaseActivity.evevt != null) {
                RxBaseActivity.evevt.onNetChange(netMobile);
            }
        }
    }
}
