package com.melrovan.aimo.controller.adsmogoconfigsource;

import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a core asks config for (app id, ad type, country), the view its ads fill and the configs
 * listed for it.
 */
public class AimoConfigCenter {
    /** Process-wide config cache, keyed by appid + adType + country. */
    public static Map<String, AimoConfigData> ramConfig = new ConcurrentHashMap<String, AimoConfigData>();

    public AimoConfigDataList adsMogoConfigDataList;
    private final String appid;
    private final int adType;
    private final String countryCode;
    private final ViewGroup view;

    public AimoConfigCenter(String appid, int adType, String countryCode, ViewGroup view) {
        this.appid = appid;
        this.adType = adType;
        this.countryCode = countryCode;
        this.view = view;
    }

    public String getAppid() {
        return appid;
    }

    /** 2 banner, 32 splash, 128 interstitial. */
    public int getAdType() {
        return adType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public ViewGroup getView() {
        return view;
    }
}
