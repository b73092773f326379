/*
 * Covers parseData's null cases, and a load queued before an init where neither the cache nor the
 * service gives a config. That load's listener gets ERR0, and the broken cached text is left as it
 * was.
 */
package com.alberia.mediation;

import android.app.Application;

import com.alberia.mediation.core.MediationConfig;
import com.alberia.mediation.core.MediationManager;
import com.alberia.mediation.stubs.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A start with no usable config: a broken cached copy and a config service that answers 404.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigFailureTest {

    @Test
    public void parseDataRejectsEmptyOrBrokenData() {
        assertNull(MediationConfig.parseData(null));
        assertNull(MediationConfig.parseData(""));
        // A document cut off after the key cannot be parsed, so it is rejected like missing data.
        assertNull(MediationConfig.parseData("{\"placements\":"));
    }

    @Test
    public void failedFetchReleasesQueuedRequestsWithErr0() throws Exception {
        // Creating the server points CONFIG_URL at it. The token has no file there, so the fetch
        // gets 404.
        ConfigServer server = new ConfigServer();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("GCMed", 0).edit().putString("MED_CONFIG", "{\"placements\":").commit();
        Heard heard = new Heard();
        // Called on MediationManager before init, so the request has to wait for a config.
        MediationManager.loadFeedAd(new GCAdSlot("feed-1"), heard);

        GCMedSDK.init(app, new GCAdConfig("demo", "no-such-token"));

        assertEquals("error 0", heard.next());
        // The cache is neither cleared nor overwritten after the failed fetch.
        assertEquals("{\"placements\":", app.getSharedPreferences("GCMed", 0).getString("MED_CONFIG", null));
        server.stop();
    }
}
