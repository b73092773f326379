/*
 * One test runs a whole host-app session. It starts the ConfigServer, inits the SDK with a token
 * the server has a file for, loads each ad type plus one unknown slot, and calls showFyber. It
 * then prints each listener's first call, the banner container's child count and the query the
 * server received. Nothing is asserted; the results and the SDK's log lines go to stdout.
 */
package com.alberia.mediation;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.widget.FrameLayout;

import com.alberia.mediation.stubs.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The library's example: a debug build of a host app that starts the SDK against the stand-in
 * config service and loads one ad of each type. Run it with `mvn -B -q test -Dtest=ExampleHost`.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        ConfigServer server = new ConfigServer();
        // Sends Robolectric's captured android.util.Log output to stdout, so DebugLog's lines
        // appear beside the printed results.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Without this flag DebugLog stays off, and the fyber set-up line is not printed.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        GCMedSDK.init(app, new GCAdConfig("ExampleHost", "demo-token"));
        GCAdManager manager = GCMedSDK.getAdManager();
        // LinkedHashMap keeps insertion order, so the results print in the order of the loads.
        Map<String, Heard> heard = new LinkedHashMap<>();
        for (String slot : new String[]{"feed-1", "fullscreen-1", "reward-1", "banner-1", "no-such-slot"}) {
            heard.put(slot, new Heard());
        }
        manager.loadFeedAd(new GCAdSlot("feed-1"), heard.get("feed-1"));
        manager.loadFullScreenVideoAd(new GCAdSlot("fullscreen-1"), heard.get("fullscreen-1"));
        manager.loadRewardVideoAd(new GCAdSlot("reward-1"), heard.get("reward-1"));
        manager.loadBannerAd(activity, new GCAdSlot("banner-1"), container, heard.get("banner-1"));
        // As in AdLoadTest, an unknown slot should print "error 1".
        manager.loadFeedAd(new GCAdSlot("no-such-slot"), heard.get("no-such-slot"));
        manager.showFyber(activity);

        for (Map.Entry<String, Heard> entry : heard.entrySet()) {
            // next waits up to ten seconds per listener, so a load that never answers prints null.
            System.out.println(entry.getKey() + ": " + entry.getValue().next());
        }
        System.out.println("banner container children: " + container.getChildCount());
        // Shows every device field that the config request carried.
        System.out.println("config request: " + server.lastQuery);
        server.stop();
    }
}
