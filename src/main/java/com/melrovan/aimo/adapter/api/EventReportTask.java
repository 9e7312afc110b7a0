/*
 * Builds the event url once at construction, from the adapter's app id plus the given session and
 * ad id. When run, it sends that url as a GET and ignores the reply.
 */
package com.melrovan.aimo.adapter.api;

import com.ixvator.sdk.http.HttpUtil;
import com.melrovan.aimo.controller.AimoCore;
import com.melrovan.aimo.util.L;

/**
 * 上报API广告事件（1 展示，2 点击）
 */
final class EventReportTask implements Runnable {

    private final String url;

    EventReportTask(APIAdapter adapter, String type, String sessionId, String adId) {
        url = AimoCore.eventUrl(type, adapter.configCenter.getAppid(), sessionId, adId);
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK", "API event: " + url);
        HttpUtil.httpGet(url, null);
    }
}
