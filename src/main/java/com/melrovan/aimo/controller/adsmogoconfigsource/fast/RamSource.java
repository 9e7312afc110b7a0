/*
 * Serves a configuration from the static in-memory cache shared by all sources, keyed by app id,
 * ad type and country code joined as one string. On a hit it adds the cached data to the center's
 * list and drops its link to the next source. On a miss it passes the refresh down the chain.
 */
package com.melrovan.aimo.controller.adsmogoconfigsource.fast;

import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigCenter;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigData;
import com.melrovan.aimo.controller.adsmogoconfigsource.ConfigSource;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.util.AdsLog;

/**
 * 配置信息加载类的ram载入
 */
public final class RamSource extends ConfigSource {

    public RamSource(AimoConfigInterface aci) {
        super(aci);
    }

    @Override
    public final void refreshConfig() {
        if (configInterface == null) {
            AdsLog.i("AdsMOGO SDK", "AimoConfigRamSourceFast refreshConfig adsMogoLayout is null");
            return;
        }
        AimoConfigCenter configCenter = configInterface.getAimoConfigCenter();
        if (configCenter == null) {
            AdsLog.e("AdsMOGO SDK", "configCenter is null");
            return;
        }
        AimoConfigData ram = null;
        // An empty cache skips the lookup and counts as a miss. Key example: app id "a1", type 32
        // and country "CN" give "a132CN".
        if (AimoConfigCenter.ramConfig.size() > 0) {
            AdsLog.i("AdsMOGO SDK", "ramConfig size > 0");
            String mogoAdAppId = configCenter.getAppid();// 应用ID
            int adType = configCenter.getAdType();// 获取广告类型
            String mogoAdCountryCode = configCenter.getCountryCode();
            ram = AimoConfigCenter.ramConfig.get(mogoAdAppId + adType + mogoAdCountryCode);
        }
        if (ram == null) {
            AdsLog.i("AdsMOGO SDK", "ram is null");
            if (nextSource != null) {
                nextSource.refreshConfig();
            }
        } else {
            AdsLog.i("AdsMOGO SDK", "ram is not null");
            if(configCenter.adsMogoConfigDataList != null){
                configCenter.adsMogoConfigDataList.addConfig(ram);
                // Dropping the link makes later misses on this instance stop here. With a null
                // list nothing is added and the link stays.
                nextSource = null;
            }
        }
    }
}
