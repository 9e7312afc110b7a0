package com.melrovan.aimo.util;

/**
 * Process-wide switches of the ad SDK and the ad server's address.
 */
public final class AimoUtil {
    /** The host that the SDK's server URLs start with. */
    static final String SERVER_HOST = "http://api.adsmogo.net";

    /** Set by the fast RomSource: true when the local store held the config; cleared at a splash core's start. */
    public static boolean romConfigLoaded = false;

    /** True from a splash core's start until SplashTimeoutTask runs. */
    public static boolean splashInTime = false;

    /**
     * Replaces the fixed host at the start of url with the system property "aimo.server" (e.g.
     * "http://127.0.0.1:8123") when it is set; other urls are returned as they are.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("aimo.server");
        if (server == null || server.length() == 0 || url == null || !url.startsWith(SERVER_HOST)) {
            return url;
        }
        return server + url.substring(SERVER_HOST.length());
    }
}
