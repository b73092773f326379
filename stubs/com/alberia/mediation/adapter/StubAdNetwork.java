// Stand-in for the pangle and fyber ad networks' SDKs (ad services, not rebuilt here): set-up is a
// log line and each load answers its listener at once; a banner is a TextView naming network and slot.
package com.alberia.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alberia.mediation.GCAdNative.BannerAdListener;
import com.alberia.mediation.GCAdNative.FeedAdListener;
import com.alberia.mediation.GCAdNative.FullScreenVideoAdListener;
import com.alberia.mediation.GCAdNative.RewardVideoAdListener;
import com.alberia.mediation.GCAdSlot;
import com.alberia.mediation.constant.NetworkType;
import com.alberia.mediation.support.log.DebugLog;

public final class StubAdNetwork implements AdNetwork {
   private final NetworkType type;

   public StubAdNetwork(NetworkType type) {
      this.type = type;
   }

   @Override
   public void init(Activity activity) {
      DebugLog.i(type + " set up with " + activity.getClass().getName());
   }

   @Override
   public void loadFeedAd(GCAdSlot slot, FeedAdListener listener) {
      listener.onFeedAdLoad();
   }

   @Override
   public void loadFullScreenVideoAd(GCAdSlot slot, FullScreenVideoAdListener listener) {
      listener.onFullScreenVideoAdLoad();
   }

   @Override
   public void loadRewardVideoAd(GCAdSlot slot, RewardVideoAdListener listener) {
      listener.onRewardVideoAdLoad();
   }

   @Override
   public void loadBannerAd(Activity activity, GCAdSlot slot, ViewGroup container, BannerAdListener listener) {
      TextView banner = new TextView(activity);
      banner.setText(type + " banner " + slot.getSlotId());
      container.addView(banner);
      listener.onBannerAdLoad();
   }
}
