/*
 * Each test seeds the GCMed preferences with CACHED_CONFIG, starts the SDK, then reads the
 * listener's first call through Heard. Together the tests check that each ad type reaches its
 * network's adapter and that bad slots end in their error codes.
 */
package com.alberia.mediation;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.widget.FrameLayout;

import com.alberia.mediation.support.LogUtils;
import com.alberia.mediation.stubs.ConfigServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Loads through the manager once init has applied the config cached by an earlier start. The
 * config service knows no such token, so only the cached config can answer them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTest {
    /**
     * Five placements that cover every ad type and both networks. The last one names admob, which
     * is no NetworkType, so it has no adapter and should give ERR4.
     */
    private static final String CACHED_CONFIG = "{\"placements\":["
            + "{\"id\":\"feed\",\"type\":\"native\",\"network\":\"pangle\"},"
            + "{\"id\":\"video\",\"type\":\"fullscreen\",\"network\":\"fyber\"},"
            + "{\"id\":\"reward\",\"type\":\"rewardvideo\",\"network\":\"pangle\"},"
            + "{\"id\":\"banner\",\"type\":\"banner\",\"network\":\"fyber\"},"
            + "{\"id\":\"unknown-network\",\"type\":\"banner\",\"network\":\"admob\"}]}";
    /**
     * Static, so one server serves every test in the class. It is created before the first init so
     * that CONFIG_URL points at it, and it is never stopped.
     */
    private static ConfigServer server;

    private final Heard heard = new Heard();
    private Activity activity;
    private GCAdManager manager;

    @Before
    public void startWithCachedConfig() throws Exception {
        if (server == null) {
            server = new ConfigServer();
        }
        Application app = RuntimeEnvironment.getApplication();
        // With the debuggable flag set, SdkBootstrap turns DebugLog on.
        // showFyberSetsFyberUpAtOnceAfterInit needs this to find its log line.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // commit writes synchronously, so the cached config is in place before init reads it.
        app.getSharedPreferences("GCMed", 0).edit().putString("MED_CONFIG", CACHED_CONFIG).commit();
        GCMedSDK.init(app, new GCAdConfig("demo", "no-such-token"));
        manager = GCMedSDK.getAdManager();
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @Test
    public void feedAdLoadsThroughPangle() throws Exception {
        // The feed placement's type is "native", which AdType cannot hold, so this load depends on
        // the string comparison for that type.
        manager.loadFeedAd(new GCAdSlot("feed"), heard);
        assertEquals("feed load", heard.next());
    }

    @Test
    public void fullScreenVideoAdLoadsThroughItsNetwork() throws Exception {
        manager.loadFullScreenVideoAd(new GCAdSlot("video"), heard);
        assertEquals("fullscreen load", heard.next());
    }

    @Test
    public void rewardVideoAdLoadsThroughItsNetwork() throws Exception {
        manager.loadRewardVideoAd(new GCAdSlot("reward"), heard);
        assertEquals("reward load", heard.next());
    }

    @Test
    public void bannerAdLoadsIntoTheContainer() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        manager.loadBannerAd(activity, new GCAdSlot("banner"), container, heard);
        assertEquals("banner load", heard.next());
        // The banner adds one TextView to the container. One child shows that the banner landed in
        // the container that was passed in.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void showFyberSetsFyberUpAtOnceAfterInit() {
        // The log is checked straight after the call with no waiting, so the set-up must finish
        // during the call once init has run.
        manager.showFyber(activity);
        assertTrue(ShadowLog.getLogsForTag(LogUtils.TAG).stream()
                .anyMatch(log -> log.msg.equals("fyber set up with " + activity.getClass().getName())));
    }

    @Test
    public void loadsEndInTheirErrors() throws Exception {
        // Three errors in turn. The slot is absent from the config (1). The native "feed"
        // placement is asked for as a reward video (2). The admob placement has no network (4).
        manager.loadFeedAd(new GCAdSlot("no-such-slot"), heard);
        assertEquals("error 1", heard.next());
        manager.loadRewardVideoAd(new GCAdSlot("feed"), heard);
        assertEquals("error 2", heard.next());
        manager.loadBannerAd(activity, new GCAdSlot("unknown-network"), new FrameLayout(activity), heard);
        assertEquals("error 4", heard.next());
    }
}
