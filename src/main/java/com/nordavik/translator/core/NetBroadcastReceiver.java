/*
 * Turns each connectivity change into one network-state number from NetUtil and pushes it to the
 * static netEvent of both base activity classes, skipping either that is null.
 */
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

    public interface NetEvent {
        void onNetChange(int netMobile);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; the state is computed once and the same value goes to both
        // listeners.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int netMobile = NetUtil.getNetWorkState(context);
            // netEvent is one static reference per base class, so only the listener stored there
            // at that moment hears the change.
            if (PrivacyPolicyBaseActivity.netEvent != null) {
                PrivacyPolicyBaseActivity.netEvent.onNetChange(netMobile);
            }
            if (RxBaseActivity.netEvent != null) {
                RxBaseActivity.netEvent.onNetChange(netMobile);
            }
        }
    }
}
