/*
 * Runs in name order because init state lives in statics and carries over from one test to the
 * next. Test a sees a fresh SDK: getAdManager fails before init, and still fails after an init
 * with an empty slot id. Test b runs a full init and checks four things: the config is fetched and
 * cached, requests made earlier are released, fyber is set up, and the expected query is sent.
 */
package com.alberia.mediation;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alberia.mediation.core.AdManagerProvider;
import com.alberia.mediation.core.MediationManager;
import com.alberia.mediation.support.LogUtils;
import com.alberia.mediation.stubs.ConfigServer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The steps of one process's start, in order: GCMedSDK keeps its state in statics.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GCMedSDKTest {

    @Test
    public void a_getAdManagerThrowsUntilInitPassesItsCheck() {
        assertThrows(Exception.class, GCMedSDK::getAdManager);
        // The empty slot id makes GCAdConfig.isEmpty true, so the manager is still not handed out.
        GCMedSDK.init(RuntimeEnvironment.getApplication(), new GCAdConfig("demo", ""));
        assertThrows(Exception.class, GCMedSDK::getAdManager);
    }

    @Test
    public void b_initFetchesCachesAndReleasesQueuedRequests() throws Exception {
        ConfigServer server = new ConfigServer();
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Heard heard = new Heard();
        // Both calls come before init. They wait, and are carried out once the config is applied.
        MediationManager.showFyber(activity);
        MediationManager.loadRewardVideoAd(new GCAdSlot("reward-1"), heard);

        GCMedSDK.init(app, new GCAdConfig("demo", "demo-token"));

        assertEquals("reward load", heard.next());
        assertSame(AdManagerProvider.get(), GCMedSDK.getAdManager());
        // The cached text must equal the served file exactly. It is read as UTF-8 from the same
        // stubs/config folder the server uses.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/config/demo-token.json")), StandardCharsets.UTF_8),
                app.getSharedPreferences("GCMed", 0).getString("MED_CONFIG", null));
        assertTrue(ShadowLog.getLogsForTag(LogUtils.TAG).stream()
                .anyMatch(log -> log.msg.equals("fyber set up with " + activity.getClass().getName())));
        // Keeps only the key of each pair, so device-dependent values do not affect the check.
        Set<String> keys = Arrays.stream(server.lastQuery.split("&")).map(pair -> pair.split("=")[0]).collect(Collectors.toSet());
        // The exact set is required, so adding or dropping any parameter fails the test.
        assertEquals(new HashSet<>(Arrays.asList("token", "gaid", "aid", "imei", "icc", "nt", "sv", "pn", "os", "osv", "lang", "country")), keys);
        // The slot id is sent as the token, and the server picks demo-token.json by it.
        assertTrue(server.lastQuery.contains("token=demo-token"));
        server.stop();
    }
}
