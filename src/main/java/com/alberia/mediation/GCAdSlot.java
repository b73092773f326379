package com.alberia.mediation;

import android.support.annotation.Keep;

/**
 * One ad request's slot, looked up in the config's placements.
 */
@Keep
public class GCAdSlot {
    private final String slotId;

    public GCAdSlot(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
