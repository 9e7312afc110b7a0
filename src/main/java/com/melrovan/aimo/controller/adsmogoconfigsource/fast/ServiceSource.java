/*
 * Asks the server for a newer configuration, sending the timestamp of the config already held, and
 * on success caches the reply and puts it in the center's list. For splash (ad type 32) it always
 * sends "0". While splashInTime is set, a splash reply replaces the held config instead of being
 * appended. When the request fails, the next source runs only if the list is still empty.
 */
package com.melrovan.aimo.controller.adsmogoconfigsource.fast;

import com.melrovan.aimo.av.AvConfigHelper;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigCenter;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigData;
import com.melrovan.aimo.controller.adsmogoconfigsource.ConfigSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.ServiceConfigFetcher;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.model.obj.Extra;
import com.melrovan.aimo.util.AdsLog;
import com.melrovan.aimo.util.AimoUtil;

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
        // The timestamp stays empty when the list is empty or its config has no extra.
        if (configCenter.adsMogoConfigDataList.getCount() > 0) {
            AimoConfigData data =  configCenter.adsMogoConfigDataList.getConfig(false);
            Extra extra = data.getExtra();
            if (extra != null) {
                lastTimestamp = extra.timestamp;
            }
        }
        if(configCenter.getAdType() == 32){
            // Splash ignores whatever timestamp the held config carries.
            lastTimestamp = "0";
        }
        AdsLog.i("AdsMOGO SDK", "Config timeStamp is :" + lastTimestamp);
        ServiceConfigFetcher configFetcher = new ServiceConfigFetcher(
                configInterface, lastTimestamp);
        AimoConfigData serviceData = configFetcher.requestConfig();
        if (serviceData != null) {
            AdsLog.i("AdsMOGO SDK", "AimoConfigCallService configData is not null");
            String key = configCenter.getAppid() + configCenter.getAdType() + configCenter.getCountryCode();
            serviceData.setLocalInfo(AvConfigHelper.readLocalInfo(configInterface.getActivityReference().get()));
            AimoConfigCenter.ramConfig.put(key, serviceData);
            // SplashTimeoutTask clears splashInTime, so data arriving after that timeout is
            // appended, not swapped in. Within the window an empty list still gets an add, since
            // there is nothing to update.
            if(configCenter.getAdType() == 32 && AimoUtil.splashInTime){
                if (configCenter.adsMogoConfigDataList.getCount() != 0) {
                    AdsLog.d("AdsMOGO SDK", "splash getinfo the service");
                    configCenter.adsMogoConfigDataList.updateConfig(serviceData);
                }else{
                    AdsLog.d("AdsMOGO SDK", "splash getinfo the rom");
                    configCenter.adsMogoConfigDataList.addConfig(serviceData);
                }
            }else{
                AdsLog.d("AdsMOGO SDK", "splash getinfo the rom");
                configCenter.adsMogoConfigDataList.addConfig(serviceData);
            }
        } else {
            AdsLog.i("AdsMOGO SDK", "AimoConfigCallService configData is null");
            // A config already loaded, for example from storage, is kept as is: a count of 1 skips
            // the fallback, while a count of 0 calls the next source.
            if (configCenter.adsMogoConfigDataList.getCount() <= 0) {
                nextSource.refreshConfig();
            }
        }
    }
}
