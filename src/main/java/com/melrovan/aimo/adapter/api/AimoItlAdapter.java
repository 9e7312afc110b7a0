/*
 * The API interstitial. handle gathers the activity, config centre and scheduler from the core,
 * starts the 30-second request timer and queues an ApiRequestTask that fetches the ad and builds
 * its page in an AimoRMWebView. The result goes to the core as a request result with no view for
 * the container. showInterstitialAd later puts that web view into a full-screen dialog and reports
 * the show event and the core's show count; dismissing the dialog reports the close.
 */
package com.melrovan.aimo.adapter.api;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.model.obj.Ration;
import com.melrovan.aimo.mriad.view.AimoRMWebView;
import com.melrovan.aimo.util.L;
import com.melrovan.aimo.util.Scheduler;

import java.util.concurrent.TimeUnit;

/**
 * API插屏适配器：像横幅一样请求广告，在AimoRMWebView里整屏展示
 */
public class AimoItlAdapter extends APIAdapter {

    public AimoItlAdapter(AimoConfigInterface configInterface, Ration ration) {
        super(configInterface, ration);
    }

    @Override
    public void handle() {
        configInterface = adsMogoConfigInterfaceReference.get();
        // Without a core or activity it returns before any timer starts and reports no result.
        if (configInterface == null || configInterface.getActivityReference() == null) {
            return;
        }
        activity = configInterface.getActivityReference().get();
        configCenter = configInterface.getAimoConfigCenter();
        Scheduler scheduler = configInterface.getScheduler();
        if (activity == null || configCenter == null || scheduler == null) {
            return;
        }
        startFullTimer();
        // The user agent is read here on the main thread from a throwaway WebView, for the url
        // that the task builds on the scheduler's thread.
        userAgent = new WebView(activity).getSettings().getUserAgentString();
        if (scheduler.schedule(new ApiRequestTask(this, this, getRation()), 0, TimeUnit.SECONDS)) {
            notifyResult(false, null);
        }
    }

    @Override
    void createBannerView(String html) {
        L.d("AdsMOGO SDK", "Serving API type: interstitial");
        AimoRMWebView view = new AimoRMWebView(activity);
        view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        view.setOnTouchListener(new ItlClickListener(this));
        webView = view;
    }

    @Override
    void notifyResult(boolean result, ViewGroup content) {
        // content is ignored: the core gets no view, since the web view appears only when the ad
        // is shown.
        sendInterstitialRequestResult(result);
    }

    /** A tap on the ad (ItlClickListener): the core's count and the ad's own click event, as a banner's click */
    @Override
    public void sendInterstitialClickCount() {
        reportClick();
    }

    @Override
    public void showInterstitialAd() {
        // super stops the stale timer first, so even a show that bails out below no longer
        // expires.
        super.showInterstitialAd();
        if (webView == null || activity == null || activity.isFinishing()) {
            L.e("AdsMOGO SDK", "API interstitial not ready");
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                sendInterstitialCloseed(false);
            }
        });
        dialog.show();
        // Event type 1 is the show event, carrying the session id and ad id that the request
        // stored.
        scheduledExecutor.schedule(new EventReportTask(this, "1", eventSessionId, adData.id), 0L,
                TimeUnit.MILLISECONDS);
        ((AimoRMWebView) webView).getUtilityController().onShowFull();
        sendInterstitialShowSucceed();
    }
}
