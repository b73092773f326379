package com.alberia.mediation.support.log;

import android.util.Log;

import com.alberia.mediation.support.LogUtils;

/**
 * Writes to android.util.Log under LogUtils's tag, and only once SdkBootstrap has turned it on.
 */
public final class DebugLog {

    public static volatile boolean enabled;

    public static void print(String msg) {
        write(Log.INFO, msg);
    }

    public static void log(String msg) {
        write(Log.DEBUG, msg);
    }

    public static void i(String msg) {
        write(Log.INFO, msg);
    }

    public static void w(String msg) {
        write(Log.WARN, msg);
    }

    public static void d(String msg) {
        write(Log.DEBUG, msg);
    }

    public static void printObject(String msg) {
        write(Log.DEBUG, msg);
    }

    public static void printPlain(String msg) {
        write(Log.VERBOSE, msg);
    }

    /**
     * With no arguments the message is written as it is, so a '%' in it needs no escaping.
     */
    public static void logFormat(String format, Object... args) {
        write(Log.DEBUG, args.length == 0 ? format : String.format(format, args));
    }

    public static void printThrowable(Throwable th, String msg) {
        if (enabled) {
            Log.e(LogUtils.TAG, msg, th);
        }
    }

    private static void write(int priority, String msg) {
        if (enabled) {
            Log.println(priority, LogUtils.TAG, String.valueOf(msg));
        }
    }

}
