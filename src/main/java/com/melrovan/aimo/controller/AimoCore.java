package com.melrovan.aimo.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixvator.sdk.http.HttpUtil;
import com.melrovan.aimo.adapter.AimoAdapter;
import com.melrovan.aimo.adapter.api.APIAdapter;
import com.melrovan.aimo.adapter.api.AimoItlAdapter;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigCenter;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigData;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigDataList;
import com.melrovan.aimo.controller.adsmogoconfigsource.ConfigSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.normal.RamSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.normal.RomSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.normal.ServiceSource;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.itl.AimoCoreListener;
import com.melrovan.aimo.model.obj.Ration;
import com.melrovan.aimo.util.AimoUtil;
import com.melrovan.aimo.util.L;
import com.melrovan.aimo.util.Scheduler;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The ad library's entry: a core for one app id, ad type and container. It loads the ad config
 * through the normal source chain (ram, rom, service) on its Scheduler, then tries the config's
 * rations in order, one adapter a ration, until one fills the container. Adapters call back from
 * any thread; the core does its view work on the main thread.
 */
public class AimoCore implements AimoConfigInterface, AimoCoreListener {
    private final WeakReference<Activity> activityReference;
    private final AimoConfigCenter configCenter;
    private final Scheduler scheduler = new Scheduler();
    /** The adapter of the ration being tried, or whose ad is up. */
    AimoAdapter adapter;
    private List<Ration> rations;
    private int nextRation;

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
    protected void onConfigReady(final AimoConfigData data) {
        L.d("AdsMOGO SDK", "config ready, rations: " + data.getRationList().size());
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // the first config listed runs the rations; a later one (e.g. the service's after
                // the rom's) is only cached for the next core
                if (rations == null) {
                    rations = data.getRationList();
                    tryNextRation();
                }
            }
        });
    }

    /**
     * Runs the next ration's adapter: type 66 is the SDK's own API platform, any other names its
     * adapter class.
     */
    private void tryNextRation() {
        adapter = null;
        while (nextRation < rations.size()) {
            Ration ration = rations.get(nextRation++);
            try {
                if (ration.type == 66) {
                    adapter = configCenter.getAdType() == 128 ? new AimoItlAdapter(this, ration)
                            : new APIAdapter(this, ration);
                } else {
                    adapter = (AimoAdapter) Class.forName(ration.name)
                            .getConstructor(AimoConfigInterface.class, Ration.class).newInstance(this, ration);
                }
            } catch (Exception e) {
                L.e("AdsMOGO SDK", "no adapter for ration " + ration.name + ": " + e);
                continue;
            }
            L.d("AdsMOGO SDK", "trying ration " + ration.name + " type " + ration.type);
            adapter.adsMogoCoreListener = this;
            adapter.handle();
            return;
        }
        L.e("AdsMOGO SDK", "no ration filled the ad");
    }

    private void runOnMainThread(Runnable task) {
        Activity activity = activityReference.get();
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }

    @Override
    public void requestAdSuccess(ViewGroup view, int type) {
        requestAdSuccess(view, type, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Puts the ad's view, when it has one, into the container. */
    @Override
    public void requestAdSuccess(final ViewGroup view, final int type, final int width, final int height) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                L.d("AdsMOGO SDK", "ad ready, type " + type);
                ViewGroup container = configCenter.getView();
                if (view != null && container != null) {
                    container.removeAllViews();
                    container.addView(view, new ViewGroup.LayoutParams(width, height));
                }
            }
        });
    }

    @Override
    public void requestAdFail(ViewGroup view) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                L.d("AdsMOGO SDK", "ration failed");
                if (adapter != null) {
                    adapter.clearCache();
                }
                tryNextRation();
            }
        });
    }

    /** The shown ad ended: its adapter is cleared. */
    @Override
    public void playEnd() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                L.d("AdsMOGO SDK", "ad closed");
                if (adapter != null) {
                    adapter.clearCache();
                    adapter = null;
                }
            }
        });
    }

    /** Shows the interstitial that the current adapter holds (ad type 128); call on the main thread. */
    public void showInterstitialAd() {
        if (adapter != null) {
            adapter.showInterstitialAd();
        }
    }

    /** Reports a click on the ration's ad to the ad server. */
    public void countClick(Ration ration) {
        reportEvent("2", ration);
    }

    /** Reports that the ration's ad was shown to the ad server. */
    public void countShow(Ration ration) {
        reportEvent("1", ration);
    }

    /** The ad server's url of an event (type 1 shown, 2 clicked); the API adapter's events use it too. */
    public static String eventUrl(String type, String appid, String sessionId, String adId) {
        return AimoUtil.serverUrl(String.format(APIAdapter.eventUrlFormat, type, URLEncoder.encode(appid),
                URLEncoder.encode(sessionId))) + "&adid=" + URLEncoder.encode(adId);
    }

    private void reportEvent(String type, Ration ration) {
        final String url = eventUrl(type, configCenter.getAppid(), "", ration.name);
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                HttpUtil.httpGet(url, null);
            }
        }, 0, TimeUnit.SECONDS);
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
