/*
 * The in-app browser activity. It loads the intent's link in a JavaScript-enabled WebView. On each
 * finished page it removes the adapter registered under the intent's key from AdapterRegistry, and
 * tells it if one was still there, so only the first page notifies. onDestroy removes the entry
 * too when the activity finishes before any page completes.
 */
package com.melrovan.aimo.av;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrovan.aimo.adapter.AimoAdapter;
import com.melrovan.aimo.controller.AdapterRegistry;
import com.melrovan.aimo.util.L;

/**
 * 内置浏览器：打开extra "link"；页面加载完成时通知extra "sendClickSingleton"下登记的Adapter
 */
public class AimoWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String key = getIntent().getStringExtra("sendClickSingleton");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // init comes first because the map is created lazily and getAdapters returns null
                // until then.
                AdapterRegistry.init();
                AimoAdapter adapter = AdapterRegistry.getAdapters().remove(key);
                L.d("AdsMOGO SDK", "AimoWebView page complete: " + url);
                if (adapter != null) {
                    adapter.onPageComplete();
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("link"));
    }

    /** Closed before its page completed: the registry lets go of the adapter (and its activity). */
    @Override
    protected void onDestroy() {
        // Only when finishing: a destroy for a configuration change keeps the entry for the
        // recreated activity.
        if (isFinishing()) {
            AdapterRegistry.init();
            AdapterRegistry.getAdapters().remove(getIntent().getStringExtra("sendClickSingleton"));
        }
        super.onDestroy();
    }
}
