/*
 * Loads the configuration saved on the device for the current app id, ad type and country. A miss
 * sets the static rom flag false and passes the refresh to the next source at once. A hit sets the
 * flag true and, for ad type 32, arms a one-shot splash timeout. It then lists and caches the data
 * and queues a RomRefreshTask, so the next source still runs later.
 */
package com.melrovan.aimo.controller.adsmogoconfigsource.fast;

import android.app.Activity;

import com.melrovan.aimo.av.AvConfigHelper;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigCenter;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigData;
import com.melrovan.aimo.controller.adsmogoconfigsource.ConfigSource;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.splash.AimoSplashCore;
import com.melrovan.aimo.util.AdsLog;
import com.melrovan.aimo.util.AimoUtil;
import com.melrovan.aimo.util.Scheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 配置信息加载类的rom载入
 */
public final class RomSource extends ConfigSource {
    /**
     * There is one timer per instance, made at its first splash rom hit. SplashTimeoutTask
     * cancels it, and any later schedule on it throws IllegalStateException.
     */
    Timer timer;

    public RomSource(AimoConfigInterface aci) {
        super(aci);
    }

    /**
     * Holds the latest scheduled SplashTimeoutTask; each splash hit replaces it.
     */
    private TimerTask timerTask = null;

    /** Called by SplashTimeoutTask: the splash core runs the stored config now, unless the server's came in time. */
    void splashWindowClosed() {
        // Any other interface type makes this a no-op.
        if (configInterface instanceof AimoSplashCore) {
            ((AimoSplashCore) configInterface).onSplashWindowClosed();
        }
    }

    @Override
    public final void refreshConfig() {
        if (configInterface == null) {
            AdsLog.i("AdsMOGO SDK", "AimoConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
            return;
        }
        AimoConfigCenter configCenter = configInterface.getAimoConfigCenter();
        if (configCenter == null) {
            AdsLog.e("AdsMOGO SDK", "configCenter is null");
            return;
        }
        if (configCenter.adsMogoConfigDataList == null) {
            AdsLog.i("AdsMOGO SDK", "AimoConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
            return;
        }

        // Both the stored config and its local info are read through the activity. If the activity
        // is gone, the method returns without trying the next source.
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
        if (rom == null) {
            AdsLog.i("AdsMOGO SDK", "rom is null");
            AimoUtil.romConfigLoaded = false;
            if (nextSource != null) {
                nextSource.refreshConfig();
            }
        } else {
            // 开关
            AimoUtil.romConfigLoaded = true;
            // splash类型：1秒后清除等待标记并停止计时器
            if (configCenter.getAdType() == 32) {
                // Created on first use and then kept, so repeated splash hits reuse one timer.
                if (timer == null) {
                    timer = new Timer();
                }
                timerTask = new SplashTimeoutTask(this);
                // When the task fires it clears splashInTime. ServiceSource reads that flag to
                // decide whether later server data swaps in or is appended.
                timer.schedule(timerTask, 1 * 1000);
            }
            AdsLog.i("AdsMOGO SDK", "rom not is null");
            rom.setLocalInfo(AvConfigHelper.readLocalInfo(activity));
            configCenter.adsMogoConfigDataList.addConfig(rom);
            String key = mogoAdAppId + adType + mogoAdCountryCode;
            // Uses the same key form as RamSource, so a later RamSource refresh with these values
            // hits this entry without reading storage.
            AimoConfigCenter.ramConfig.put(key, rom);

            // timeStamp更新
            Scheduler scheduler = configInterface.getScheduler();
            // With no scheduler the next source is not refreshed after a hit. Otherwise the
            // zero-delay task calls it when the scheduler runs it.
            if (scheduler != null) {
                scheduler.schedule(new RomRefreshTask(this, rom.getExtra() == null ? "" : rom.getExtra()
                        .timestamp, this), 0, TimeUnit.SECONDS);
            }
        }
    }
}
