/*
 * Sends every link the banner's page tries to load to the adapter's openLink. It returns true, so
 * the web view never navigates away from the ad.
 */
package com.melrovan.aimo.adapter.api;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 横幅的WebViewClient：点击横幅里的链接时打开广告链接
 */
final class BannerWebViewClient extends WebViewClient {

    private final APIAdapter adapter;

    BannerWebViewClient(APIAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        adapter.openLink(view.getContext(), url);
        return true;
    }
}
