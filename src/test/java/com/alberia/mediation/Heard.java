package com.alberia.mediation;

import com.alberia.mediation.GCAdNative.BannerAdListener;
import com.alberia.mediation.GCAdNative.FeedAdListener;
import com.alberia.mediation.GCAdNative.FullScreenVideoAdListener;
import com.alberia.mediation.GCAdNative.RewardVideoAdListener;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A listener of every ad type that records each call it hears, from any thread.
 */
final class Heard implements BannerAdListener, FeedAdListener, FullScreenVideoAdListener, RewardVideoAdListener {
    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    /**
     * The next call heard, or null when none comes within ten seconds.
     */
    String next() throws InterruptedException {
        return calls.poll(10, TimeUnit.SECONDS);
    }

    @Override
    public void onError(int code) {
        calls.add("error " + code);
    }

    @Override
    public void onBannerAdLoad() {
        calls.add("banner load");
    }

    @Override
    public void onFeedAdLoad() {
        calls.add("feed load");
    }

    @Override
    public void onFullScreenVideoAdLoad() {
        calls.add("fullscreen load");
    }

    @Override
    public void onRewardVideoAdLoad() {
        calls.add("reward load");
    }
}
