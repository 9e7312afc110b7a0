package com.melrovan.aimo.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigCenter;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigData;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigDataList;
import com.melrovan.aimo.controller.adsmogoconfigsource.ConfigSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.normal.RamSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.normal.RomSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.normal.ServiceSource;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.util.L;
import com.melrovan.aimo.util.Scheduler;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The ad library's entry: a core for one app id, ad type and container. It loads the ad config
 * through the normal source chain (ram, rom, service) on its Scheduler.
 */
public class AimoCore implements AimoConfigInterface {
    private final WeakReference<Activity> activityReference;
    private final AimoConfigCenter configCenter;
    private final Scheduler scheduler = new Scheduler();

    /**
     * @param adType 2 banner, 32 splash, 128 interstitial
     */
    public AimoCore(Activity activity, String appid, int adType, ViewGroup container) {
        activityReference = new WeakReference<Activity>(activity);
        configCenter = new AimoConfigCenter(appid, adType, Locale.getDefault().getCountry(), container);
        configCenter.adsMogoConfigDataList = new AimoConfigDataList() {
            @Override
            protected void onConfig(AimoConfigData data) {
                onConfigReady(data);
            }
        };
        startConfig();
    }

    /**
     * Builds the normal chain RamSource -> RomSource -> ServiceSource and starts it.
     */
    protected void startConfig() {
        startChain(new RamSource(this), new RomSource(this), new ServiceSource(this));
    }

    /** Links ram -> rom -> service and starts ram's refreshConfig on the scheduler. */
    protected final void startChain(final ConfigSource ram, ConfigSource rom, ConfigSource service) {
        ram.nextSource = rom;
        rom.nextSource = service;
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                ram.refreshConfig();
            }
        }, 0, TimeUnit.SECONDS);
    }

    /**
     * Config is ready: called (on the scheduler's thread) each time a source lists a config;
     * data is the one listed, now the newest of getAimoConfigCenter().adsMogoConfigDataList.
     */
    protected void onConfigReady(AimoConfigData data) {
        L.d("AdsMOGO SDK", "config ready, rations: " + data.getRationList().size());
    }

    @Override
    public WeakReference<Activity> getActivityReference() {
        return activityReference;
    }

    @Override
    public AimoConfigCenter getAimoConfigCenter() {
        return configCenter;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }
}
