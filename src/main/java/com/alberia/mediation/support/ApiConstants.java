package com.alberia.mediation.support;

/**
 * Addresses of the services the SDK calls.
 */
public final class ApiConstants {

    /**
     * The config service; DeviceInfo.appendQueryParams appends the query. Read once from the
     * CONFIG_URL system property, as NAME and TOKEN are properties too.
     */
    public static final String CONFIG_URL = System.getProperty("CONFIG_URL", "https://config.example.com/config?");

}
