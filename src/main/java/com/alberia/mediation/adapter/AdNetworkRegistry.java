/*
 * setConfig builds one adapter for each NetworkType that the placements of a config name. The load
 * methods route a placement to the adapter of its network. A placement whose network name matches
 * no NetworkType, or has no adapter, ends in the listener's onError with ERR4. setConfig replaces
 * the whole map in one assignment, so a load sees either the old set or the new one.
 */
package com.alberia.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.alberia.mediation.GCAdNative.BannerAdListener;
import com.alberia.mediation.GCAdNative.FullScreenVideoAdListener;
import com.alberia.mediation.GCAdNative.RewardVideoAdListener;
import com.alberia.mediation.GCAdSlot;
import com.alberia.mediation.constant.ErrorCode;
import com.alberia.mediation.constant.NetworkType;
import com.alberia.mediation.core.MediationConfig;

import java.util.EnumMap;
import java.util.Map;

/**
 * The ad networks that the applied config names, one each. A placement whose network is not
 * among them gets ERR4.
 */
public final class AdNetworkRegistry {
   /**
    * Volatile, so a map that setConfig publishes on one thread is seen whole by loads on another.
    * The map starts empty, so before any config every lookup gives null.
    */
   private static volatile Map<NetworkType, AdNetwork> networks = new EnumMap<>(NetworkType.class);

   public static void setConfig(MediationConfig config) {
      Map<NetworkType, AdNetwork> named = new EnumMap<>(NetworkType.class);
      // Placements that share a network share one adapter. With two pangle placements and one
      // fyber placement, the map ends with two entries.
      for (MediationConfig.Placement placement : config.getPlacementsMap().values()) {
         NetworkType type = networkTypeOf(placement);
         if (type != null && !named.containsKey(type)) {
            named.put(type, new StubAdNetwork(type));
         }
      }
      // This replaces the map rather than merging into it, so a network that the new config no
      // longer names loses its adapter.
      networks = named;
   }

   public static AdNetwork getAdNetwork(NetworkType type) {
      return networks.get(type);
   }

   /**
    * Only the network is checked here; the placement's type is not looked at.
    */
   public static void loadFullScreenVideoAd(GCAdSlot slot, FullScreenVideoAdListener listener, MediationConfig.Placement placement) {
      AdNetwork adNetwork = adNetworkOf(placement);
      if (adNetwork == null) {
         listener.onError(ErrorCode.ERR4.code);
      } else {
         adNetwork.loadFullScreenVideoAd(slot, listener);
      }
   }

   public static void loadRewardVideoAd(GCAdSlot slot, RewardVideoAdListener listener, MediationConfig.Placement placement) {
      AdNetwork adNetwork = adNetworkOf(placement);
      if (adNetwork == null) {
         listener.onError(ErrorCode.ERR4.code);
      } else {
         adNetwork.loadRewardVideoAd(slot, listener);
      }
   }

   public static void loadBannerAd(Activity activity, GCAdSlot slot, ViewGroup container, BannerAdListener listener, MediationConfig.Placement placement) {
      AdNetwork adNetwork = adNetworkOf(placement);
      if (adNetwork == null) {
         listener.onError(ErrorCode.ERR4.code);
      } else {
         adNetwork.loadBannerAd(activity, slot, container, listener);
      }
   }

   /**
    * Gives null when the name is no NetworkType or the applied config made no adapter for it. For
    * example, "admob" gives null, then ERR4.
    */
   private static AdNetwork adNetworkOf(MediationConfig.Placement placement) {
      NetworkType type = networkTypeOf(placement);
      return type == null ? null : networks.get(type);
   }

   /**
    * Null for a name that is no NetworkType.
    */
   private static NetworkType networkTypeOf(MediationConfig.Placement placement) {
      // Matching is exact and case-sensitive against the enum's names: "pangle" matches and
      // "Pangle" does not. A null network gives null, because equals(null) is false.
      for (NetworkType type : NetworkType.values()) {
         if (type.name().equals(placement.getNetwork())) {
            return type;
         }
      }
      return null;
   }
}
