/*
 * Gives the app one entry point: init validates the context and config, then on its first
 * successful call starts the bootstrap, prints the SDK tag, may queue a background
 * ContextInitTask, publishes the config's app name and slot id as JVM-wide system properties, and
 * initialises MediationManager. getAdManager reads the same isInit flag and returns the
 * AdManagerProvider instance only after init has claimed that flag.
 */
package com.alberia.mediation;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alberia.mediation.core.AdManagerProvider;
import com.alberia.mediation.core.MediationManager;
import com.alberia.mediation.support.DeviceInfo;
import com.alberia.mediation.support.LogUtils;
import com.alberia.mediation.support.SdkBootstrap;
import com.alberia.mediation.support.ThreadPoolManager;
import com.alberia.mediation.b.identity.ContextInitTask;
import com.alberia.mediation.b.identity.GaidHelper;
import com.alberia.mediation.support.log.DebugLog;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class GCMedSDK {
    /**
     * Set once by the first valid init call and never reset, so every later init call does
     * nothing.
     */
    private static AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * SDK初始化。
     *
     * @param context 应用的context
     * @param config  SDK初始化设置默认（{@link GCAdConfig}）
     */
    public static void init(Context context, GCAdConfig config) {
        // Every Throwable, including the exception from the null check, is logged and swallowed,
        // so callers never see init fail.
        try {
            if (context == null || config == null || config.isEmpty()) {
                throw new NullPointerException("context or config is null");
            }
            if (isInit.compareAndSet(false, true)) {
                SdkBootstrap.start(context);
                DebugLog.print(LogUtils.TAG);
                // The background task is queued only on a real device (not an emulator) that holds
                // no GAID yet.
                if (!DeviceInfo.isEmulator() && TextUtils.isEmpty(GaidHelper.gaid)) {
                    ThreadPoolManager.getInstance().execute(new ContextInitTask(context));
                }
                System.setProperty("NAME", config.getAppName());
                System.setProperty("TOKEN", config.getSlotId());
                MediationManager.init(context);
            }
        } catch (Throwable th) {
            LogUtils.logThrowable(th);
        }
    }

    /**
     * 获取中介对象管理类
     */
    public static GCAdManager getAdManager() throws Exception {
        if (isInit.get()) {
            return AdManagerProvider.get();
        } else {
            throw new Exception("please init SDK first");
        }
    }

}
