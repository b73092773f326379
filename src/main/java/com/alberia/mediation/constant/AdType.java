package com.alberia.mediation.constant;

/**
 * Placement types. The feed type "native" is a Java keyword, so MediationManager compares the string.
 */
public enum AdType {
    fullscreen,
    rewardvideo,
    banner
}
