/*
 * Keeps one process-wide GAID string in a public static field and reports it, with the fixed
 * marker "GAID_EMULATOR" used instead whenever DeviceInfo detects an emulator; the work that may
 * fill the field is queued as a ContextInitTask on the shared ThreadPoolManager.
 */
package com.alberia.mediation.b.identity;

import android.content.Context;
import android.text.TextUtils;

import com.alberia.mediation.support.DeviceInfo;
import com.alberia.mediation.support.ThreadPoolManager;

public final class GaidHelper {
   public static String gaid;

   private static String getGaid() {
      return DeviceInfo.isEmulator() ? "GAID_EMULATOR" : gaid;
   }

   private static boolean hasGaid() {
      return DeviceInfo.isEmulator() || !TextUtils.isEmpty(gaid);
   }

   private static void fetchGaid(Context context) {
      // Nothing is scheduled on an emulator or once a non-empty value is stored, whereas
      // requestGaid schedules a task every time it is called.
      if (!DeviceInfo.isEmulator() && TextUtils.isEmpty(gaid)) {
         ThreadPoolManager.getInstance().execute(new ContextInitTask(context));
      }
   }

   private static void requestGaid(Context context) {
      ThreadPoolManager.getInstance().execute(new ContextInitTask(context));
   }

   private static String setGaid(String value) {
      gaid = value;
      return value;
   }

   public interface GaidCallback {
      void onReady();
   }
}
