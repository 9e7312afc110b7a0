/*
 * Serves a configuration from the static memory cache for the normal loading chain. Entries are
 * keyed by app id, ad type and country code concatenated. A hit is added to the center's list and
 * ends the chain, while a miss or an empty cache passes the refresh to the next source.
 */
package com.melrovan.aimo.controller.adsmogoconfigsource.normal;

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
            AdsLog.i("AdsMOGO SDK", "AimoConfigRamSourceNormal refreshConfig adsMogoLayout is null");
            return;
        }
        AimoConfigCenter configCenter = configInterface.getAimoConfigCenter();
        if (configCenter == null) {
            AdsLog.e("AdsMOGO SDK", "configCenter is null");
            return;
        }
        AimoConfigData ram = null;
        // Skipping the lookup on an empty cache leaves ram null, so the call is treated as a miss.
        if (AimoConfigCenter.ramConfig.size() > 0) {
            String mogoAdAppId = configCenter.getAppid();// 应用ID
            int adType = configCenter.getAdType();// 广告类型ID
            String mogoAdCountryCode = configCenter.getCountryCode();
            ram = AimoConfigCenter.ramConfig.get(mogoAdAppId + adType + mogoAdCountryCode);
        }
        if (ram == null) {
            AdsLog.i("AdsMOGO SDK", "ram is null");
            if (nextSource != null) {
                nextSource.refreshConfig();
            }
        } else {
            AdsLog.i("AdsMOGO SDK", "ram is no null");
            // Unlike the fast chain, the next-source link is kept, so a miss on a later call still
            // falls through. With a null list a hit is dropped and does not fall through either.
            if(configCenter.adsMogoConfigDataList != null){
                configCenter.adsMogoConfigDataList.addConfig(ram);
            }
        }
    }

}
