package com.hello.sandbox.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's key-value settings, all in one SharedPreferences file. */
public final class SharedPrefUtils {
    public static final String PREFS_NAME = "mihe_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveData(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveData(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveData(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getStringDataWithDefaultValue(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static String getStringData(Context context, String key) {
        return getStringDataWithDefaultValue(context, key, "");
    }

    public static boolean getBooleanData(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static boolean getBooleanWithDefault(Context context, String key, boolean def) {
        return getBooleanData(context, key, def);
    }

    public static int getIntData(Context context, String key) {
        return getIntData(context, key, 0);
    }

    public static int getIntData(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static long getLongData(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void clearKey(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static String getStableStringData(Context context, String key) {
        return getStringData(context, key);
    }

    public static void saveStableData(Context context, String key, String value) {
        saveData(context, key, value);
    }
}
