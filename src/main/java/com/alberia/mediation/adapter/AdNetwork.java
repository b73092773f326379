/*
 * Each implementation prepares itself with an activity in init, then loads one ad of a type for a
 * slot and reports to the given listener. AdNetworkRegistry keeps one instance per NetworkType
 * that the applied config names.
 */
package com.alberia.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.alberia.mediation.GCAdNative.BannerAdListener;
import com.alberia.mediation.GCAdNative.FeedAdListener;
import com.alberia.mediation.GCAdNative.FullScreenVideoAdListener;
import com.alberia.mediation.GCAdNative.RewardVideoAdListener;
import com.alberia.mediation.GCAdSlot;

/**
 * One ad network that placements can name.
 */
public interface AdNetwork {
   void init(Activity activity);

   void loadFeedAd(GCAdSlot slot, FeedAdListener listener);

   void loadFullScreenVideoAd(GCAdSlot slot, FullScreenVideoAdListener listener);

   void loadRewardVideoAd(GCAdSlot slot, RewardVideoAdListener listener);

   void loadBannerAd(Activity activity, GCAdSlot slot, ViewGroup container, BannerAdListener listener);
}
