/*
 * Each call opens the named preferences file in private mode, writes through an editor committed
 * with apply(), and reads with the caller's default. Every method except putPreferences gets its
 * Context from MyApp.getInstance(); putPreferences takes one from the caller. Objects pass through
 * a single shared Gson, so getPreferences can rebuild only what was written as JSON under that
 * key.
 */
package com.nordavik.translator.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nordavik.translator.MyApp;

/**
 * Values kept in a named preferences file of the app; objects are kept as JSON.
 */
public class SharedPreferencesUtil {
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp(String spName) {
        return sp(MyApp.getInstance(), spName);
    }

    public static void putPreferences(Context context, String spName, String key, Object value) {
        // apply() writes to disk in the background, but the new value is visible to reads straight
        // away.
        sp(context, spName).edit().putString(key, GSON.toJson(value)).apply();
    }

    /**
     * @return the object stored by putPreferences, or null when there is none
     */
    public static <T> T getPreferences(String spName, String key, Class<T> cls) {
        // Gson builds a new instance of cls from the stored JSON string, so the class must match
        // the fields that were written.
        return GSON.fromJson(sp(spName).getString(key, null), cls);
    }

    public static void putString(String spName, String key, String value) {
        // Keys of every type share one namespace per file. Reading a key with another type's
        // getter throws ClassCastException.
        sp(spName).edit().putString(key, value).apply();
    }

    public static String getStringWithDefault(String spName, String key, String defaultValue) {
        return sp(spName).getString(key, defaultValue);
    }

    public static void putBoolean(String spName, String key, boolean value) {
        sp(spName).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String spName, String key, boolean defaultValue) {
        return sp(spName).getBoolean(key, defaultValue);
    }

    public static void putInt(String spName, String key, int value) {
        sp(spName).edit().putInt(key, value).apply();
    }

    public static int getInt(String spName, String key, int defaultValue) {
        return sp(spName).getInt(key, defaultValue);
    }
}
