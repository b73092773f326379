/*
 * Turns the config service's JSON into a map from slot id to placement, where a placement is a
 * type plus a network name. The rest of the SDK looks placements up in this map for each ad
 * request. Parsing is all or nothing: if any placement is malformed, parseData returns null rather
 * than a partial config.
 */
package com.alberia.mediation.core;

import android.text.TextUtils;

import com.alberia.mediation.support.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The config service's answer: {"placements":[{"id":"slot-1","type":"rewardvideo","network":"pangle"}]}.
 */
public final class MediationConfig {
   private final Map<String, Placement> placementsMap = new HashMap<>();

   /**
    * Returns null for null, empty or unparsable data.
    */
   public static MediationConfig parseData(String data) {
      if (TextUtils.isEmpty(data)) {
         return null;
      }
      try {
         // A missing "placements" array, a truncated document, or a placement without id, type or
         // network throws JSONException, and the result is null.
         JSONArray placements = new JSONObject(data).getJSONArray("placements");
         MediationConfig config = new MediationConfig();
         for (int i = 0; i < placements.length(); i++) {
            JSONObject placement = placements.getJSONObject(i);
            // A repeated id keeps the last placement given for it. Two entries with id "a" leave
            // one map entry.
            config.placementsMap.put(placement.getString("id"),
                  new Placement(placement.getString("type"), placement.getString("network")));
         }
         return config;
      } catch (JSONException e) {
         LogUtils.logThrowable(e);
         return null;
      }
   }

   /**
    * Slot id to placement.
    */
   public Map<String, Placement> getPlacementsMap() {
      // Returns the live map, not a copy. AdNetworkRegistry.setConfig iterates over its values.
      return placementsMap;
   }

   public static final class Placement {
      private final String type;
      private final String network;

      /**
       * Package-private, so outside the core package placements come only from parsing.
       */
      Placement(String type, String network) {
         this.type = type;
         this.network = network;
      }

      public String getType() {
         return type;
      }

      /**
       * A NetworkType name.
       */
      public String getNetwork() {
         return network;
      }
   }
}
