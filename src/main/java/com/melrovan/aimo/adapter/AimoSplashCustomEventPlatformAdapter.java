/*
 * Base class for custom splash adapters: handle starts the inherited splash timer and then calls
 * the subclass's startSplashAd. Every outcome goes through dispatchResult, which calls
 * shoutdownTimer and then tells the core listener. A failure also drops the listener, so later
 * results are ignored. A success keeps the listener so that notifyAdsmogoAdCloseed can still call
 * playEnd. For splash, a show success counts as request success, and a missing Activity, config or
 * view container also ends the request as a failure. Clicks go to the splash core through its weak
 * reference.
 */
package com.melrovan.aimo.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.model.obj.Ration;
import com.melrovan.aimo.splash.AimoSplashCore;
import com.melrovan.aimo.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 客户广告Adapter基类
 */
public abstract class AimoSplashCustomEventPlatformAdapter extends AimoAdapter {


    public AimoSplashCustomEventPlatformAdapter(
            AimoConfigInterface configInterface, Ration ration) {
        super(configInterface, ration);
        L.d("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter start,name:" + ration.name);
    }

    public String getAPPID_1() {
        L.d("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter getAPPID_1");
        return getConfigValue("APPID-1");
    }

    public String getAPPID_2() {
        L.d("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter getAPPID_2");
        return getConfigValue("APPID-2");
    }

    /**
     * 得到该第三方广告平台名称
     *
     * @return
     */
    protected String getAdsPlatformName() {
        String name = "";
        if (getRation() != null) {
            name = getRation().name;
        }
        L.d("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter getAdsPlatformName:" + name);
        return name;
    }

    /**
     * 得到当前Activity
     *
     * @return
     */
    public Activity getAimoActivity() {
        L.d("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter getAimoActivity");
        // Calling this has a side effect: if the config interface, its activity reference or the
        // Activity is gone, the request is failed through dispatchResult before null is returned.
        final AimoConfigInterface configInterface = adsMogoConfigInterfaceReference
                .get();
        if (configInterface == null) {
            // 请求失败
            dispatchResult(false);
            return null;
        }
        WeakReference<Activity> activityReference = configInterface
                .getActivityReference();
        if (activityReference == null) {
            // 请求失败
            dispatchResult(false);
            return null;
        }
        Activity activity = activityReference.get();
        if (activity == null) {
            // 请求失败
            dispatchResult(false);
            return null;
        }
        return activity;
    }

    /**
     * 得到轮播核心的广告视图容器
     *
     * @return
     */
    public ViewGroup getAdViewGroup() {
        // Returns the config center's view as the container for the splash ad; a missing interface
        // or config center fails the request and returns null.
        L.d("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter getAdViewGroup");
        final AimoConfigInterface configInterface = adsMogoConfigInterfaceReference
                .get();
        if (configInterface == null) {
            dispatchResult(false);
            L.e("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter getAdViewGroup null");
            return null;
        } else if (configInterface.getAimoConfigCenter() == null) {
            dispatchResult(false);
            L.e("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter getAdViewGroup null");
            return null;
        } else {
            return configInterface.getAimoConfigCenter().getView();
        }

    }

    @Override
    public void handle() {

        // The inherited splash timer starts before the subclass begins loading.
        startSplashTimer();
        L.d("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter startSplashAd");
        startSplashAd();
    }

    @Override
    public void clearCache() {
        L.d("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter onFinishClearCache");
        super.clearCache();
        onFinishClearCache();
    }

    /**
     * Begin Universal Tech Methods for Third-party SDKS
     */
    public abstract void startSplashAd();

    /**
     * 请求失败是，调用本方法，发送系统统计
     */
    protected void notifyAdsmogoAdRequestAdFail() {
        L.d("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter notifyAdsmogoAdRequestAdFail");
        // Ends the request as a failure; dispatchResult then drops the listener, so any later
        // success report is ignored.
        dispatchResult(false);
    }

    protected void notifyAdsmogoAdShowSuccess() {
        // There is no separate request-success callback for splash; a successful show is reported
        // to the core as the request success.
        dispatchResult(true);
    }

    @Override
    public void requestTimeOut() {
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "ad : " + getAdsPlatformName() + " time out");
        // A timeout takes the same failure path as notifyAdsmogoAdRequestAdFail.
        dispatchResult(false);
    }

    protected void notifyAdsmogoAdClicked() {
        L.d("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter notifyAdsmogoAdClicked");
        // The core is held weakly; if it is already gone, the click is silently not counted.
        final AimoSplashCore splashCore = adsmogosplashCoreReference.get();
        if (splashCore != null) {
            splashCore.countClick(getRation());
        }
    }

    protected void notifyAdsmogoAdCloseed() {
        L.d("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter notifyAdsmogoAdCloseed");
        // playEnd fires at most once, because the listener is cleared right after the call.
        if (adsMogoCoreListener != null) {
            adsMogoCoreListener.playEnd();
            adsMogoCoreListener = null;
        }
    }

    private String getConfigValue(String key) {
        L.d("AdsMOGO SDK", "AimoSplashCustomEventPlatformAdapter getAPPID");
        String appId = "";
        try {
            // The ration key must be a JSON object string; any failure leaves the result as "".
            final JSONObject jsonObject = new JSONObject(getRation().key);
            appId = jsonObject.getString(key);
        } catch (final Exception e) {
            L.e("AdsMOGO SDK", "CustomEventPlatform getAPPID error:" + e.getMessage());
        }
        return appId;
    }

    /**
     * 通知请求结果
     *
     * @param isSuccess
     */
    private void dispatchResult(boolean isSuccess) {
        // 关闭定时器
        shoutdownTimer();
        // With no listener, nothing is reported. A success passes a null view and the ration type
        // and keeps the listener. A failure clears it, so a second failure or timeout is ignored.
        if (adsMogoCoreListener != null) {
            if (isSuccess) {
                // Uses getRation().type without a null check, unlike getAdsPlatformName.
                adsMogoCoreListener.requestAdSuccess(null, getRation().type);
            } else {
                adsMogoCoreListener.requestAdFail(null);
                adsMogoCoreListener = null;
            }
        }
    }

    /**
     * 清理缓存
     */
    public abstract void onFinishClearCache();

    @Override
    public Ration click() {
        // Splash clicks are reported through notifyAdsmogoAdClicked instead.
        return null;
    }


    @Override
    public void finish() {

    }

}
