package com.melrovan.aimo.model;

/**
 * The adapter class names of one ad platform, by ad kind. A type is 0 (SDK adapter only), 1 (API
 * adapter only), 2 (both) or 3 (neither).
 */
public class PlatformInfo {
    public int bannerType = 3;
    public String bannerApiAdapter = "";
    public String bannerSdkAdapter = "";
    public int interstitialType = 3;
    public String interstitialApiAdapter = "";
    public String interstitialSdkAdapter = "";
    public int videoType = 3;
    public String videoApiAdapter = "";
    public String videoSdkAdapter = "";
    public int splashType = 3;
    public String splashApiAdapter = "";
    public String splashSdkAdapter = "";
    public int interstitialFlag = 0;
    public int videoFlag = 0;
}
