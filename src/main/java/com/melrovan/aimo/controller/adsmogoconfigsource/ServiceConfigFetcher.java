/*
 * Builds a GET query from the core's config center (app id, ad type, country) plus the last known
 * timestamp, asks the config server, and parses the reply. Only a body that parsed is saved
 * through AvConfigHelper, and every failure ends in null.
 */
package com.melrovan.aimo.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.ixvator.sdk.http.HttpUtil;
import com.melrovan.aimo.av.AvConfigHelper;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.util.AdsLog;
import com.melrovan.aimo.util.AimoUtil;

import java.net.URLEncoder;

/**
 * Fetches a core's config from the ad server and stores it for the rom source.
 */
public class ServiceConfigFetcher {
    static final String CONFIG_URL = "http://api.adsmogo.net/config.mh";
    private final AimoConfigInterface configInterface;
    /**
     * The timestamp sent to the server; null goes out as an empty value.
     */
    private final String lastTimestamp;

    public ServiceConfigFetcher(AimoConfigInterface aci, String lastTimestamp) {
        configInterface = aci;
        this.lastTimestamp = lastTimestamp;
    }

    /**
     * @return the server's config, or null when the request fails, the body is empty (nothing
     * newer than lastTimestamp) or it is no config
     */
    public AimoConfigData requestConfig() {
        AimoConfigCenter center = configInterface.getAimoConfigCenter();
        // The activity is held weakly; once it has been collected, nothing is requested.
        Activity activity = configInterface.getActivityReference().get();
        if (center == null || activity == null) {
            return null;
        }
        String adType = String.valueOf(center.getAdType());
        // Each value is URL-encoded so characters such as & or = cannot break the query; an app id
        // "a b" goes out as appid=a+b.
        String query = "appid=" + URLEncoder.encode(center.getAppid()) + "&adtype=" + adType
                + "&country=" + URLEncoder.encode(center.getCountryCode())
                + "&timestamp=" + URLEncoder.encode(lastTimestamp == null ? "" : lastTimestamp);
        String body = HttpUtil.httpGet(AimoUtil.serverUrl(CONFIG_URL), query);
        if (TextUtils.isEmpty(body)) {
            AdsLog.i("AdsMOGO SDK", "no new config from the server");
            return null;
        }
        try {
            AimoConfigData data = new AimoConfigData(body);
            // Saving comes after parsing, so a body that is not a config never reaches storage.
            AvConfigHelper.saveConfig(activity, center.getAppid(), adType, center.getCountryCode(), body);
            return data;
        } catch (Exception e) {
            AdsLog.e("AdsMOGO SDK", "bad config: " + e.getMessage());
            return null;
        }
    }
}
