/*
 * Requests a configuration from the server, passing the timestamp of the config the center already
 * holds. On success it caches the reply and replaces the held config with it. On failure the next
 * source is tried only when the list has no config yet.
 */
package com.melrovan.aimo.controller.adsmogoconfigsource.normal;

import com.melrovan.aimo.av.AvConfigHelper;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigCenter;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigData;
import com.melrovan.aimo.controller.adsmogoconfigsource.ConfigSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.ServiceConfigFetcher;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.model.obj.Extra;
import com.melrovan.aimo.util.AdsLog;

/**
 * 配置信息加载类的service载入
 */
public final class ServiceSource extends ConfigSource {

    public ServiceSource(AimoConfigInterface aci) {
        super(aci);
    }

    @Override
    public final void refreshConfig() {
        if (configInterface == null) {
            AdsLog.i("AdsMOGO SDK", "AimoConfigServiceSource refreshConfig adsMogoConfigInterface is null");
            return;
        }
        AimoConfigCenter configCenter = configInterface.getAimoConfigCenter();
        if (configCenter == null) {
            AdsLog.e("AdsMOGO SDK", "configCenter is null");
            return;
        }
        if (configCenter.adsMogoConfigDataList == null) {
            AdsLog.i("AdsMOGO SDK", "AimoConfigServiceSource refreshConfig configList is null");
            return;
        }
        String lastTimestamp = "";
        // An empty list, or a held config without extra, leaves the timestamp empty.
        if (configCenter.adsMogoConfigDataList.getCount() > 0) {
            Extra extra = configCenter.adsMogoConfigDataList.getConfig(false).getExtra();
            if (extra != null) {
                lastTimestamp = extra.timestamp;
            }
        }
        AdsLog.i("AdsMOGO SDK", "Config timeStamp is :" + lastTimestamp);
        ServiceConfigFetcher configFetcher = new ServiceConfigFetcher(configInterface, lastTimestamp);
        AimoConfigData serviceData = configFetcher.requestConfig();
        if (serviceData != null) {
            AdsLog.i("AdsMOGO SDK", "AimoConfigCallService configData is not null");
            String key = configCenter.getAppid()
                    + configCenter.getAdType()
                    + configCenter.getCountryCode();
            // Local info is read from the activity before caching, so both the cached copy and the
            // listed one carry it.
            serviceData.setLocalInfo(AvConfigHelper.readLocalInfo(configInterface
                    .getActivityReference().get()));
            AimoConfigCenter.ramConfig.put(key, serviceData);
            // Every successful reply goes through updateConfig, with no splash case as in the fast
            // chain.
            configCenter.adsMogoConfigDataList.updateConfig(serviceData);
        } else {
            AdsLog.i("AdsMOGO SDK", "AimoConfigCallService configData is null");
            // A config loaded earlier, for example from storage, stops the fallback; with a count
            // of 0 the next source runs.
            if (configCenter.adsMogoConfigDataList.getCount() <= 0) {
                nextSource.refreshConfig();
            }
        }
    }
}
