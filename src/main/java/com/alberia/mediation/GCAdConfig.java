package com.alberia.mediation;

import android.support.annotation.Keep;
import android.text.TextUtils;

/**
 * The host app's settings for GCMedSDK.init. The slot id is sent to the config service as the token.
 */
@Keep
public class GCAdConfig {
    private final String appName;
    private final String slotId;

    public GCAdConfig(String appName, String slotId) {
        this.appName = appName;
        this.slotId = slotId;
    }

    public String getAppName() {
        return appName;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(appName) || TextUtils.isEmpty(slotId);
    }
}
