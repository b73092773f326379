package com.alberia.mediation.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alberia.mediation.support.log.DebugLog;

/**
 * First step of GCMedSDK.init.
 */
public final class SdkBootstrap {

    /**
     * DebugLog writes only when the host app is debuggable.
     */
    public static void start(Context context) {
        DebugLog.enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
