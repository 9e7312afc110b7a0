/*
 * Base of the ad adapters. It holds the ration and weak references to the core that made it, so
 * the adapter does not keep the core alive. A request timer guards each request.
 * sendInterstitialRequestResult cancels that timer and passes the result to the listener; on
 * success it also starts a 30-minute stale timer, which later reports a failure if the ad is never
 * shown. Showing stops the stale timer. A failure or a close clears the listener, so later results
 * and closes are dropped, while show and click counts still go through the core reference.
 */
package com.melrovan.aimo.adapter;

import com.melrovan.aimo.controller.AimoCore;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.itl.AimoCoreListener;
import com.melrovan.aimo.model.obj.Ration;
import com.melrovan.aimo.splash.AimoSplashCore;
import com.melrovan.aimo.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * Adapter基类：一个Ration一个Adapter，由核心创建并设为其监听
 */
public abstract class AimoAdapter {

    /** 请求超时（毫秒） */
    public static final int TIMEOUT_TIME = 10000;
    /** 插屏请求超时（毫秒） */
    private static final int FULL_TIMEOUT_TIME = 30000;
    /** 开屏请求超时（毫秒） */
    private static final int SPLASH_TIMEOUT_TIME = 5000;
    /** 插屏请求成功后未展示的过期时间（毫秒） */
    private static final long STALE_DATED_TIME = 30 * 60 * 1000L;

    protected final WeakReference<AimoConfigInterface> adsMogoConfigInterfaceReference;
    protected final WeakReference<AimoCore> adsMogoCoreReference;
    protected final WeakReference<AimoSplashCore> adsmogosplashCoreReference;
    /** 核心设置；通知结果后置空 */
    public AimoCoreListener adsMogoCoreListener;

    private final Ration ration;
    private Timer timer = null;
    private Timer staleDatedTimer = null;

    public AimoAdapter(AimoConfigInterface configInterface, Ration ration) {
        this.ration = ration;
        adsMogoConfigInterfaceReference = new WeakReference<AimoConfigInterface>(configInterface);
        // For a core config one typed reference is set; otherwise both hold null, and show and
        // click counts are then skipped.
        adsMogoCoreReference = new WeakReference<AimoCore>(
                configInterface instanceof AimoCore ? (AimoCore) configInterface : null);
        adsmogosplashCoreReference = new WeakReference<AimoSplashCore>(
                configInterface instanceof AimoSplashCore ? (AimoSplashCore) configInterface : null);
    }

    public Ration getRation() {
        return ration;
    }

    public abstract void handle();

    public abstract void finish();

    public abstract Ration click();

    public void clearCache() {
        shoutdownTimer();
        stopStaleDatedTimer();
    }

    /**
     * Only cancels the request timer; no failure is reported from here.
     */
    public void requestTimeOut() {
        shoutdownTimer();
    }

    /** 展示插屏：未展示的广告不再过期 */
    public void showInterstitialAd() {
        stopStaleDatedTimer();
    }

    /** 内置浏览器页面加载完成 */
    public void onPageComplete() {
    }

    /** 请求成功后一直未展示：按失败通知核心（核心在主线程上清理广告） */
    public void onStaleDatedTimeOut() {
        L.d("AdsMOGO SDK", "ad : " + ration.name + " stale dated");
        sendInterstitialRequestResult(false);
    }

    protected void startTimer(int ms) {
        // Cancels any earlier timer first, so at most one request timeout is pending per adapter.
        shoutdownTimer();
        // A daemon timer thread, so a pending timeout does not keep the process alive.
        timer = new Timer(true);
        timer.schedule(new RequestTimeOutTask(this), ms);
    }

    protected void startFullTimer() {
        startTimer(FULL_TIMEOUT_TIME);
    }

    protected void startSplashTimer() {
        startTimer(SPLASH_TIMEOUT_TIME);
    }

    protected void shoutdownTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void stopStaleDatedTimer() {
        if (staleDatedTimer != null) {
            staleDatedTimer.cancel();
            staleDatedTimer = null;
        }
    }

    protected void sendInterstitialRequestResult(boolean isSuccess) {
        shoutdownTimer();
        // Read once into a local, so a clear made between the null check and the call cannot turn
        // into a null call.
        final AimoCoreListener listener = adsMogoCoreListener;
        if (listener == null) {
            return;
        }
        if (isSuccess) {
            // Cancelling the earlier stale timer restarts the window: success at minute 0 and
            // again at minute 10 expires at minute 40.
            stopStaleDatedTimer();
            staleDatedTimer = new Timer(true);
            staleDatedTimer.schedule(new StaleDatedTimeOutTask(this), STALE_DATED_TIME);
            // The listener is kept on success so that the later close or stale failure can still
            // reach the core.
            listener.requestAdSuccess(null, ration.type);
        } else {
            // Cleared before the call, so a later timeout or a repeated failure for this adapter
            // is dropped.
            adsMogoCoreListener = null;
            listener.requestAdFail(null);
        }
    }

    protected void sendInterstitialShowSucceed() {
        final AimoCore core = adsMogoCoreReference.get();
        if (core != null) {
            core.countShow(ration);
        }
    }

    public void sendInterstitialClickCount() {
        final AimoCore core = adsMogoCoreReference.get();
        if (core != null) {
            core.countClick(ration);
        }
    }

    protected void sendInterstitialCloseed(boolean state) {
        L.d("AdsMOGO SDK", "ad : " + ration.name + " closed " + state);
        final AimoCoreListener listener = adsMogoCoreListener;
        // Cleared first, so a close reported twice ends the ad only once.
        adsMogoCoreListener = null;
        if (listener != null) {
            listener.playEnd();
        }
    }
}
