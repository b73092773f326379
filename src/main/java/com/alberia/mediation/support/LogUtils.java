/*
 * Thin logging facade that forwards to DebugLog; only logThrowable and logMessage are public.
 */
package com.alberia.mediation.support;

import android.text.TextUtils;
import android.util.Log;

import com.alberia.mediation.support.log.DebugLog;

public final class LogUtils {

    /**
     * Also used as the Android log tag, and printed once by SDK init.
     */
    public static final String TAG = " JRMediation_1.0.3";

    private static void logVersion() {
        DebugLog.print(TAG);
    }

    private static void logInfo(String msg) {
        // Null or empty messages are skipped rather than logged.
        if (!TextUtils.isEmpty(msg)) {
            Log.i(TAG, msg);
        }
    }

    public static void logThrowable(Throwable e) {
        // Passes an empty string as the accompanying message.
        DebugLog.printThrowable(e, "");
    }

    public static void logMessage(String msg) {
        DebugLog.i(msg);
    }

    private static void logObject(String msg) {
        DebugLog.printObject(msg);
    }

    private static void logWarning(String msg) {
        DebugLog.w(msg);
    }

    private static void logFormatted(String msg) {
        DebugLog.d(msg);
    }

    private static void logPlain(String msg) {
        DebugLog.printPlain(msg);
    }


}
