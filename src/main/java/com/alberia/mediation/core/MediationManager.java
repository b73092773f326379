/*
 * Holds every ad call until a one-time configuration flush: before the flush, each public load or
 * show call is wrapped in a PendingTask and queued, and after it the call runs at once. init
 * applies a config cached in preferences, which flushes right away, and also fetches a fresh
 * config over HTTP; the success or failure of that fetch flushes if nothing has flushed yet. Each
 * load then looks up the slot id in the shared config and checks the placement type before handing
 * off to an adapter. The config, the flag and the queue are all static, so every caller shares
 * them.
 */
package com.alberia.mediation.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.alberia.mediation.GCAdNative.BannerAdListener;
import com.alberia.mediation.GCAdNative.FeedAdListener;
import com.alberia.mediation.GCAdNative.FullScreenVideoAdListener;
import com.alberia.mediation.GCAdNative.RewardVideoAdListener;
import com.alberia.mediation.GCAdSlot;
import com.alberia.mediation.adapter.AdNetwork;
import com.alberia.mediation.adapter.AdNetworkRegistry;
import com.alberia.mediation.constant.AdType;
import com.alberia.mediation.constant.ErrorCode;
import com.alberia.mediation.constant.NetworkType;
import com.alberia.mediation.support.ApiConstants;
import com.alberia.mediation.support.DeviceInfo;
import com.alberia.mediation.support.LogUtils;
import com.alberia.mediation.support.PreferenceStore;
import com.alberia.mediation.b.identity.GaidHelper;
import com.alberia.mediation.support.log.DebugLog;
import com.alberia.mediation.b.network.HttpClient;
import com.alberia.mediation.b.network.HttpClient.HttpCallback;
import com.alberia.mediation.b.network.HttpMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MediationManager {
   /**
    * Stays null when neither the cache nor the fetch yields a parsable config; loads then report
    * ERR0.
    */
   private static MediationConfig config = null;
   /**
    * Set by the first flush and never cleared; it decides whether calls are queued and whether a
    * fetched config may still be applied.
    */
   private static AtomicBoolean initialized = new AtomicBoolean(false);
   /**
    * Synchronized so that adds from calling threads and the flush share one lock per list
    * operation. The queueing methods and the flush also hold the class lock, so no task is added
    * while the replay runs or left behind after it.
    */
   private static List<PendingTask> pendingTasks = Collections.synchronizedList(new ArrayList<>());

   public static void init(Context context) {
      MediationConfig cachedConfig;
      // Runs on every init call whatever the flag says, so a repeated init can swap in a newer
      // cached config even after the first flush.
      if ((cachedConfig = MediationConfig.parseData((String) PreferenceStore.getValue(context, PreferenceStore.configKey, ""))) != null) {
         config = cachedConfig;
         AdNetworkRegistry.setConfig(cachedConfig);
         // Flushing here, before the network reply arrives, lets queued requests run against the
         // cached config instead of waiting on the fetch.
         flushPendingTasks();
      }

      // The query is built with the same keys as ParamsBuilder.buildQuery.
      StringBuilder query = new StringBuilder(ApiConstants.CONFIG_URL);
      // Values are read at call time, and GaidHelper.gaid and the TOKEN system property are stored
      // as they are, so the map holds null for either one if it is unset.
      HashMap<String, String> params = new HashMap<>();
      params.put("token", System.getProperty("TOKEN"));
      params.put("gaid", DeviceInfo.isEmulator() ? "GAID_EMULATOR" : GaidHelper.gaid);
      params.put("aid", DeviceInfo.getAndroidId(context));
      params.put("imei", DeviceInfo.getImei(context));
      params.put("icc", DeviceInfo.getIcc(context));
      params.put("nt", String.valueOf(DeviceInfo.getNetworkType(context)));
      params.put("sv", "1.0.3");
      params.put("pn", DeviceInfo.getPackageName(context));
      params.put("os", "Android");
      params.put("osv", String.valueOf(Build.VERSION.SDK_INT));
      params.put("lang", Locale.getDefault().getLanguage());
      params.put("country", Locale.getDefault().getCountry().toLowerCase());
      DeviceInfo.appendQueryParams(query, params);
      String url = query.toString();
      LogUtils.logMessage(url);
      // The GET is sent on every init, even after a cached config was applied, so each successful
      // reply replaces the stored copy.
      HttpClient.request(url, new HttpCallback() {
         @Override
         public final void onSuccess(byte[] data) {
            try {
               // Decoded with the platform default charset, which is UTF-8 on Android; a null body
               // throws here and is caught by the outer catch.
               String response = new String(data);
               DebugLog.log(response);
               try {
                  SharedPreferences.Editor editor = context.getSharedPreferences("GCMed", Context.MODE_PRIVATE).edit();
                  // The raw response is saved before it is parsed, so an unparsable body is stored
                  // as well.
                  editor.putString(PreferenceStore.configKey, response);
                  editor.apply();
               } catch (Exception e) {
                  LogUtils.logThrowable(e);
               }

               // The fetched config is applied only when no cached config was applied before.
               if (!initialized.get()) {
                  MediationConfig fetchedConfig;
                  if ((fetchedConfig = MediationConfig.parseData(response)) != null) {
                     config = fetchedConfig;
                     AdNetworkRegistry.setConfig(fetchedConfig);
                  }
               }
            } catch (Exception e) {
               LogUtils.logThrowable(e);
            }

            // Reached after any exception from decoding, saving or parsing, so queued requests are
            // released even when the reply is unusable; they then see whatever config is set,
            // which may be null.
            flushPendingTasks();
         }

         @Override
         public final void onFailure(String message) {
            DebugLog.logFormat(message);
            // A failed fetch still flushes; with no cached config the replayed loads report ERR0,
            // while a queued showFyber still initializes the fyber adapter if one is registered.
            flushPendingTasks();
         }
      }, HttpMethod.GET, null);
   }

   /**
    * compareAndSet lets only the first caller replay the queue, and later calls from the cached
    * path or the HTTP callback do nothing. The tasks run on the caller's thread while it holds the
    * class lock.
    */
   private static synchronized void flushPendingTasks() {
      if (initialized.compareAndSet(false, true)) {
         Iterator<PendingTask> iterator = pendingTasks.iterator();

         while(iterator.hasNext()) {
            iterator.next().run();
         }

         // The list is emptied after the loop so no task runs twice; the flag is already true, so
         // new calls run directly instead of being added.
         pendingTasks.clear();
      }
   }

   /**
    * If no fyber adapter is registered, this call and its queued copy do nothing and report
    * nothing.
    */
   public static synchronized void showFyber(Activity activity) {
      if (initialized.get()) {
         AdNetwork adNetwork;
         if ((adNetwork = AdNetworkRegistry.getAdNetwork(NetworkType.fyber)) != null) {
            adNetwork.init(activity);
         }
      } else {
         pendingTasks.add(new PendingTask() {
            @Override
            public final void run() {
               AdNetwork adNetwork;
               if ((adNetwork = AdNetworkRegistry.getAdNetwork(NetworkType.fyber)) != null) {
                  adNetwork.init(activity);
               }

            }
            });
      }
   }

   /**
    * The queued task captures the slot and the listener, and tasks replay in the order they were
    * added.
    */
   public static synchronized void loadFeedAd(GCAdSlot slot, @NonNull FeedAdListener listener) {
      if (initialized.get()) {
         doLoadFeedAd(slot, listener);
      } else {
         pendingTasks.add(new PendingTask() {
            @Override
            public final void run() {
               doLoadFeedAd(slot, listener);
            }
         });
      }
   }

   /**
    * Errors are checked in this order: no config gives ERR0, an unknown slot id gives ERR1, a type
    * other than "native" gives ERR2, and no pangle adapter gives ERR4. The load always goes to the
    * pangle adapter, and no other field of the placement is read.
    */
   private static void doLoadFeedAd(GCAdSlot slot, @NonNull FeedAdListener listener) {
      if (config == null) {
         listener.onError(ErrorCode.ERR0.code);
      } else {
         MediationConfig.Placement placement;
         if ((placement = config.getPlacementsMap().get(slot.getSlotId())) == null) {
            listener.onError(ErrorCode.ERR1.code);
         } else if (!"native".equals(placement.getType())) {
            listener.onError(ErrorCode.ERR2.code);
         } else {
            AdNetwork adNetwork;
            if ((adNetwork = AdNetworkRegistry.getAdNetwork(NetworkType.pangle)) == null) {
               listener.onError(ErrorCode.ERR4.code);
            } else {
               adNetwork.loadFeedAd(slot, listener);
            }
         }
      }
   }

   public static synchronized void loadFullScreenVideoAd(GCAdSlot slot, @NonNull FullScreenVideoAdListener listener) {
      if (initialized.get()) {
         doLoadFullScreenVideoAd(slot, listener);
      } else {
         pendingTasks.add(new PendingTask() {
            @Override
            public final void run() {
               doLoadFullScreenVideoAd(slot, listener);
            }
         });
      }
   }

   /**
    * Follows the same ladder as the feed path, but matches the type against AdType.fullscreen's
    * name and passes the placement itself to AdNetworkRegistry.
    */
   private static void doLoadFullScreenVideoAd(GCAdSlot slot, @NonNull FullScreenVideoAdListener listener) {
      if (config == null) {
         listener.onError(ErrorCode.ERR0.code);
      } else {
         MediationConfig.Placement placement;
         if ((placement = config.getPlacementsMap().get(slot.getSlotId())) == null) {
            listener.onError(ErrorCode.ERR1.code);
         } else if (!AdType.fullscreen.name().equals(placement.getType())) {
            listener.onError(ErrorCode.ERR2.code);
         } else {
            AdNetworkRegistry.loadFullScreenVideoAd(slot, listener, placement);
         }
      }
   }

   public static synchronized void loadRewardVideoAd(GCAdSlot slot, @NonNull RewardVideoAdListener listener) {
      if (initialized.get()) {
         doLoadRewardVideoAd(slot, listener);
      } else {
         pendingTasks.add(new PendingTask() {
            @Override
            public final void run() {
               doLoadRewardVideoAd(slot, listener);
            }
         });
      }
   }

   private static void doLoadRewardVideoAd(GCAdSlot slot, @NonNull RewardVideoAdListener listener) {
      if (config == null) {
         listener.onError(ErrorCode.ERR0.code);
      } else {
         MediationConfig.Placement placement;
         if ((placement = config.getPlacementsMap().get(slot.getSlotId())) == null) {
            listener.onError(ErrorCode.ERR1.code);
         } else if (!AdType.rewardvideo.name().equals(placement.getType())) {
            listener.onError(ErrorCode.ERR2.code);
         } else {
            AdNetworkRegistry.loadRewardVideoAd(slot, listener, placement);
         }
      }
   }

   /**
    * The queued task holds the activity and the container until the flush, which can come long
    * after this call returns if the fetch is slow.
    */
   public static synchronized void loadBannerAd(Activity activity, GCAdSlot slot, ViewGroup container, @NonNull BannerAdListener listener) {
      if (initialized.get()) {
         doLoadBannerAd(activity, slot, container, listener);
      } else {
         pendingTasks.add(new PendingTask() {
            @Override
            public final void run() {
               doLoadBannerAd(activity, slot, container, listener);
            }
         });
      }
   }

   private static void doLoadBannerAd(Activity activity, GCAdSlot slot, ViewGroup container, @NonNull BannerAdListener listener) {
      if (config == null) {
         listener.onError(ErrorCode.ERR0.code);
      } else {
         MediationConfig.Placement placement;
         if ((placement = config.getPlacementsMap().get(slot.getSlotId())) == null) {
            listener.onError(ErrorCode.ERR1.code);
         } else if (!AdType.banner.name().equals(placement.getType())) {
            listener.onError(ErrorCode.ERR2.code);
         } else {
            AdNetworkRegistry.loadBannerAd(activity, slot, container, listener, placement);
         }
      }
   }

   /**
    * A deferred public call, replayed once by flushPendingTasks under the class lock.
    */
   interface PendingTask {
      void run();
   }
}
