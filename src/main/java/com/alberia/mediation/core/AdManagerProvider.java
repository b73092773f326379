package com.alberia.mediation.core;

import com.alberia.mediation.GCAdManager;

/**
 * Holds the one GCAdManager of the process.
 */
public final class AdManagerProvider {
   private static final GCAdManager manager = new GCAdManager();

   public static GCAdManager get() {
      return manager;
   }
}
