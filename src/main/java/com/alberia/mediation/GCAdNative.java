package com.alberia.mediation;

import android.support.annotation.Keep;

/**
 * The listeners of the four ad types. onError gets an ErrorCode's code.
 */
@Keep
public interface GCAdNative {
    interface BannerAdListener {
        void onError(int code);

        void onBannerAdLoad();
    }

    interface FeedAdListener {
        void onError(int code);

        void onFeedAdLoad();
    }

    interface FullScreenVideoAdListener {
        void onError(int code);

        void onFullScreenVideoAdLoad();
    }

    interface RewardVideoAdListener {
        void onError(int code);

        void onRewardVideoAdLoad();
    }
}
