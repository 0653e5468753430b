/*
 * Stand-in for XUtil's entry class (the library is not served): keeps the application context
 * that ActivityUtils starts screens from. Only the members this app calls.
 */
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

public final class XUtil {
    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
