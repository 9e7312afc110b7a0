package com.melrovan.aimo.adapter.api;

import com.ixvator.sdk.http.HttpUtil;
import com.melrovan.aimo.util.AimoUtil;
import com.melrovan.aimo.util.L;

/**
 * 上报API广告事件（1 展示，2 点击）
 */
final class EventReportTask implements Runnable {

    private final String url;

    EventReportTask(APIAdapter adapter, String type, String sessionId, String adId) {
        url = AimoUtil.serverUrl(String.format(APIAdapter.eventUrlFormat, type,
                adapter.configCenter.getAppid(), sessionId)) + "&adid=" + adId;
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK", "API event: " + url);
        HttpUtil.httpGet(url, null);
    }
}
