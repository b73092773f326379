/*
 * Reads and writes string values in the app-private SharedPreferences file named by prefsName.
 * Each method catches its own exceptions, so a failure becomes a logged error, a default or false
 * instead of a throw.
 */
package com.alberia.mediation.support;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

    public static final String configKey = "MED_CONFIG";
    private static final String prefsName = "GCMed";

    private static void putValue(Context ctx, String key, Object v) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            // Values must be Strings: any other type fails this cast, the exception is caught and
            // logged, and nothing is stored.
            ed.putString(key, (String) v);
            // apply writes to disk asynchronously, so the call returns before the value is
            // persisted.
            ed.apply();
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    public static Object getValue(Context ctx, String key, Object def) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return sp.getString(key, (String) def);
        } catch (Exception e) {
            // Any failure, such as a non-String default, returns def unchanged.
            return def;
        }
    }

    private static boolean containsKey(Context ctx, String key) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return sp.contains(key);
        } catch (Exception e) {
            return false;
        }
    }

    private static void clearAll(Context ctx) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.clear();
            ed.apply();
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

}
