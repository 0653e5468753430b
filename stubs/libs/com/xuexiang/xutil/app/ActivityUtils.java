/*
 * Stand-in for XUtil's ActivityUtils (the library is not served): starts a screen from the
 * application context given to XUtil.init. Only the members this app calls.
 */
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Intent;

import com.xuexiang.xutil.XUtil;

public final class ActivityUtils {

    public static void startActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(XUtil.getContext(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XUtil.getContext().startActivity(intent);
    }
}
