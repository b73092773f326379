package com.alberia.mediation.b.identity;

import android.content.Context;

import com.alberia.mediation.support.LogUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising ID from Google Play services into GaidHelper.gaid, off the main thread.
 */
public final class ContextInitTask implements Runnable {
   private final Context context;

   public ContextInitTask(Context context) {
      this.context = context;
   }

   @Override
   public void run() {
      try {
         GaidHelper.gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
      } catch (Exception e) {
         LogUtils.logThrowable(e);
      }
   }
}
