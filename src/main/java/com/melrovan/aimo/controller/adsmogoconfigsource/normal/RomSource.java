/*
 * Loads the configuration saved on the device for the current app id, ad type and country. When a
 * next source exists, it calls that source in the same call whether or not a config was found.
 * Before that, a hit is given local info, added to the center's list and stored in the shared
 * memory cache.
 */
package com.melrovan.aimo.controller.adsmogoconfigsource.normal;

import android.app.Activity;

import com.melrovan.aimo.av.AvConfigHelper;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigCenter;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigData;
import com.melrovan.aimo.controller.adsmogoconfigsource.ConfigSource;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.util.AdsLog;

import java.lang.ref.WeakReference;

/**
 * 配置信息加载类的rom载入
 */
public final class RomSource extends ConfigSource {

    public RomSource(AimoConfigInterface aci) {
        super(aci);
    }

    @Override
    public final void refreshConfig() {
        if (configInterface == null) {
            AdsLog.i("AdsMOGO SDK", "AimoConfigRomSourceNormal refreshConfig adsMogoConfigInterface is null");
            return;
        }
        AimoConfigCenter configCenter = configInterface.getAimoConfigCenter();
        if (configCenter == null) {
            AdsLog.e("AdsMOGO SDK", "configCenter is null");
            return;
        }
        if (configCenter.adsMogoConfigDataList == null) {
            AdsLog.i("AdsMOGO SDK", "AimoConfigRomSourceNormal refreshConfig adsMogoConfigDataList is null");
            return;
        }
        WeakReference<Activity> weakReference = configInterface.getActivityReference();
        if (weakReference == null) {
            AdsLog.e("AdsMOGO SDK", "weakReference is null");
            return;
        }
        Activity activity = weakReference.get();
        if (activity == null) {
            AdsLog.i("AdsMOGO SDK", "AimoConfigRomSourceFast refreshConfig adsMogoLayout is null");
            return;
        }
        String mogoAdAppId = configCenter.getAppid();// 应用ID
        int adType = configCenter.getAdType();// 获取广告类型
        String mogoAdCountryCode = configCenter.getCountryCode();
        AimoConfigData rom = AvConfigHelper.readConfig(activity, mogoAdAppId, adType + "", mogoAdCountryCode);
        // With no next source, nothing is put in the list or cache at all, even when storage holds
        // a config, although the read above still happens.
        if (nextSource != null) {
            if (rom == null) {
                AdsLog.i("AdsMOGO SDK", "rom is null");
                nextSource.refreshConfig();
            } else {
                AdsLog.i("AdsMOGO SDK", "rom is no null");
                rom.setLocalInfo(AvConfigHelper.readLocalInfo(activity));
                configCenter.adsMogoConfigDataList.addConfig(rom);
                // Caching under the same key that RamSource uses lets a later refresh in this
                // process skip the storage read.
                AimoConfigCenter.ramConfig.put(mogoAdAppId + adType + mogoAdCountryCode, rom);
                // The next source is refreshed even after a hit. When that source is
                // ServiceSource, its server reply replaces this config through updateConfig.
                nextSource.refreshConfig();
            }
        }
    }
}
