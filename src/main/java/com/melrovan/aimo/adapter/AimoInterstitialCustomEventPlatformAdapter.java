/*
 * Base class for custom interstitial adapters: handle starts the inherited full timer and then
 * asks the subclass to request an ad through startRequestInterstitialAd. The subclass reports back
 * through the notify methods, which forward to the inherited sendInterstitial calls. Showing
 * follows the same shape: showInterstitialAd runs the superclass step, then the subclass's
 * startShowInterstitialAd. A reported show success arms a 90 second Timer that reports a close
 * through InterstitialCloseTask unless notifyAdsmogoAdCloseed cancels it first. The subclass reads
 * its app ids from the ration's key JSON through getAPPID_1 and getAPPID_2.
 */
package com.melrovan.aimo.adapter;

import android.app.Activity;

import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.model.obj.Ration;
import com.melrovan.aimo.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 客户插屏Adapter基类
 */
public abstract class AimoInterstitialCustomEventPlatformAdapter extends AimoAdapter {

    /**
     * Holds the one pending auto-close timer, or null when none is armed; both
     * notifyAdsmogoAdShowSuccess and InterstitialCloseTask replace or clear it through
     * stopCloseTimer.
     */
    private Timer timer = null;

    public AimoInterstitialCustomEventPlatformAdapter(
            AimoConfigInterface configInterface, Ration ration) {
        super(configInterface, ration);
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform start,name:"
                + ration.name);
    }

    /**
     * Reads "APPID-1" from the ration key JSON; it returns "" when the key is absent or the JSON
     * cannot be parsed.
     */
    public String getAPPID_1() {
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform getAPPID_1");
        return getConfigValue("APPID-1");
    }

    public String getAPPID_2() {
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform getAPPID_2");
        return getConfigValue("APPID-2");
    }

    /**
     * 得到该第三方广告平台名称
     * 
     * @return
     */
    protected String getAdsPlatformName() {
        // Starts from "" so that a null ration yields an empty name rather than an exception.
        String name = "";
        if (getRation() != null) {
            name = getRation().name;
        }
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform getAdsPlatformName:"
                + name);
        return name;
    }

    /**
     * 得到当前Activity
     * 
     * @return
     */
    protected Activity getCurrActivity() {
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform getAimoActivity");
        // Each link in the chain is weak or nullable; a null at any step returns null, so callers
        // must null-check the Activity.
        final AimoConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
        if (configInterface == null) {
            return null;
        }
        WeakReference<Activity> activityReference = configInterface.getActivityReference();
        if (activityReference == null) {
            return null;
        }
        Activity activity = activityReference.get();
        if (activity == null) {
            return null;
        }
        return activity;
    }

    @Override
    public void handle() {
        // The inherited timer is started before the subclass request begins.
        startFullTimer();
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform startRequestInterstitialAd");
        startRequestInterstitialAd();
    }

    @Override
    public void clearCache() {
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform onFinishClearCache");
        // The superclass cleanup runs before the subclass hook.
        super.clearCache();
        onFinishClearCache();
    }

    /**
     * Begin Universal Tech Methods for Third-party SDKS
     */
    public abstract void startRequestInterstitialAd();

    /**
     * 请求广告成功时，调用本方法
     */
    protected void notifyAdsmogoAdRequestAdSuccess() {
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
        sendInterstitialRequestResult(true);
    }

    /**
     * 请求失败是，调用本方法，发送系统统计
     */
    protected void notifyAdsmogoAdRequestAdFail() {
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdFail");
        sendInterstitialRequestResult(false);
    }

    @Override
    public void showInterstitialAd() {
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform startShowInterstitialAd");
        // The superclass step runs first, then the subclass actually displays the ad.
        super.showInterstitialAd();
        startShowInterstitialAd();
    }

    /**
     * 展示插屏成功时，调用本方法；90秒后自动按关闭处理
     */
    protected void notifyAdsmogoAdShowSuccess() {
        sendInterstitialShowSucceed();
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform startColseedTimer");
        // Cancels any earlier timer, so at most one close task is pending and a repeated show
        // success restarts the 90 second window.
        stopCloseTimer();
        timer = new Timer();
        // After 90000 ms (90 s), the task runs on the Timer's own thread and reports the close as
        // if the user had closed the ad.
        timer.schedule(new InterstitialCloseTask(this), 90000);
    }

    public abstract void startShowInterstitialAd();

    @Override
    public Ration click() {
        // Interstitial clicks are counted through notifyAdsmogoAdClicked, not through this method.
        return null;
    }

    /**
     * 清理缓存
     */
    public abstract void onFinishClearCache();

    @Override
    public void finish() {

    }

    @Override
    public void requestTimeOut() {
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "ad : " + getAdsPlatformName() + " time out");
        // A timeout is reported exactly like notifyAdsmogoAdRequestAdFail, with
        // sendInterstitialRequestResult(false).
        sendInterstitialRequestResult(false);
    }

    protected void notifyAdsmogoAdClicked() {
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform notifyAdsmogoAdClicked");
        sendInterstitialClickCount();
    }

    protected void notifyAdsmogoAdCloseed() {
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform notifyAdsmogoAdCloseed");
        // Cancelling first stops InterstitialCloseTask from reporting the same close a second
        // time.
        stopCloseTimer();
        sendInterstitialCloseed(false);
    }

    private String getConfigValue(String key) {
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform getAPPID");
        String appId = "";
        try {
            // Any exception is caught and "" is returned, including a null ration, malformed JSON
            // or a missing key; for example, key {"APPID-1":"abc"} gives "abc" for APPID-1 and ""
            // for APPID-2.
            final JSONObject jsonObject = new JSONObject(getRation().key);
            appId = jsonObject.getString(key);
        } catch (final Exception e) {
            L.e("AdsMOGO SDK", "CustomEventPlatform getAPPID error:" + e.getMessage());
        }
        return appId;
    }

    /**
     * 停止定时器
     */
    final void stopCloseTimer() {
        L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform shoutdownColseedTimer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
