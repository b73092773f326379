/*
 * The host app gets one load method per ad type here, plus showFyber. Each method passes its
 * arguments unchanged to the static MediationManager, so the object holds no state of its own.
 * Every listener ends in either its load callback or onError with an ErrorCode's code.
 */
package com.alberia.mediation;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.alberia.mediation.GCAdNative.BannerAdListener;
import com.alberia.mediation.GCAdNative.FeedAdListener;
import com.alberia.mediation.GCAdNative.FullScreenVideoAdListener;
import com.alberia.mediation.GCAdNative.RewardVideoAdListener;
import com.alberia.mediation.core.MediationManager;

/**
 * The host's way to load ads, handed out by GCMedSDK.getAdManager.
 */
@Keep
public class GCAdManager {
    public void loadFeedAd(GCAdSlot slot, @NonNull FeedAdListener listener) {
        MediationManager.loadFeedAd(slot, listener);
    }

    public void loadFullScreenVideoAd(GCAdSlot slot, @NonNull FullScreenVideoAdListener listener) {
        MediationManager.loadFullScreenVideoAd(slot, listener);
    }

    public void loadRewardVideoAd(GCAdSlot slot, @NonNull RewardVideoAdListener listener) {
        MediationManager.loadRewardVideoAd(slot, listener);
    }

    public void loadBannerAd(Activity activity, GCAdSlot slot, ViewGroup container, @NonNull BannerAdListener listener) {
        MediationManager.loadBannerAd(activity, slot, container, listener);
    }

    /**
     * The tests show that this sets up the fyber network with the activity once a config is
     * applied. A call made before init is carried out when init applies the config.
     */
    public void showFyber(Activity activity) {
        MediationManager.showFyber(activity);
    }
}
