/*
 * Builds the device and app parameters for a config request from the Context given to the
 * constructor, either appended to CONFIG_URL as a query string or returned as a map. Both methods
 * read every value again on each call and use the same keys and values as the query
 * MediationManager.init builds, so a change to one list has to be matched in the others.
 */
package com.alberia.mediation.core;

import android.content.Context;
import android.os.Build;

import com.alberia.mediation.support.ApiConstants;
import com.alberia.mediation.support.DeviceInfo;
import com.alberia.mediation.b.identity.GaidHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ParamsBuilder {
   Context context;

   public ParamsBuilder(Context context) {
      this.context = context;
   }

   private String buildQuery() {
      StringBuilder query = new StringBuilder(ApiConstants.CONFIG_URL);
      Map<String, String> params = new HashMap<>();
      params.put("token", System.getProperty("TOKEN"));
      // Uses the emulator marker, or else GaidHelper.gaid as it stands at call time, which is null
      // if nothing has set it.
      params.put("gaid", DeviceInfo.isEmulator() ? "GAID_EMULATOR" : GaidHelper.gaid);
      params.put("aid", DeviceInfo.getAndroidId(this.context));
      params.put("imei", DeviceInfo.getImei(this.context));
      params.put("icc", DeviceInfo.getIcc(this.context));
      params.put("nt", String.valueOf(DeviceInfo.getNetworkType(this.context)));
      params.put("sv", "1.0.3");
      params.put("pn", DeviceInfo.getPackageName(this.context));
      params.put("os", "Android");
      params.put("osv", String.valueOf(Build.VERSION.SDK_INT));
      params.put("lang", Locale.getDefault().getLanguage());
      // Only the country is lowercased; the language is used exactly as Locale reports it.
      params.put("country", Locale.getDefault().getCountry().toLowerCase());
      DeviceInfo.appendQueryParams(query, params);
      return query.toString();
   }

   /**
    * Holds the same entries as buildQuery without the URL prefix, and each call returns a new
    * HashMap that belongs to the caller.
    */
   private Map<String, String> buildParams() {
      Map<String, String> params = new HashMap<>();
      params.put("token", System.getProperty("TOKEN"));
      params.put("gaid", DeviceInfo.isEmulator() ? "GAID_EMULATOR" : GaidHelper.gaid);
      params.put("aid", DeviceInfo.getAndroidId(this.context));
      params.put("imei", DeviceInfo.getImei(this.context));
      params.put("icc", DeviceInfo.getIcc(this.context));
      params.put("nt", String.valueOf(DeviceInfo.getNetworkType(this.context)));
      params.put("sv", "1.0.3");
      params.put("pn", DeviceInfo.getPackageName(this.context));
      params.put("os", "Android");
      params.put("osv", String.valueOf(Build.VERSION.SDK_INT));
      params.put("lang", Locale.getDefault().getLanguage());
      params.put("country", Locale.getDefault().getCountry().toLowerCase());
      return params;
   }

   // Enum constants kept as plain ints.
   public static final class Kind {
      public static final int ONE = 1;
      public static final int TWO = 2;
      /**
       * values hands out a clone, so callers cannot change this shared array; the result is {1,
       * 2}.
       */
      private static final int[] VALUES = {ONE, TWO};

      private static int[] values() {
         return VALUES.clone();
      }

      private Kind() {
      }
   }
}
