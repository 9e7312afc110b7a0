/*
 * Runs one API ad request off the main thread. It builds the request url from device and app
 * parameters, GETs it, lets the adapter parse the reply, and wraps the ad's image or text in a
 * one-link HTML page. Building the view and reporting the result both happen in one UI-thread
 * task, so the adapter has its web view before the result goes out. If parsing leaves adData null,
 * the task stops without reporting anything itself; a reply that then fails as JSON is reported as
 * a failure.
 */
package com.melrovan.aimo.adapter.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ixvator.sdk.http.HttpUtil;
import com.melrovan.aimo.model.obj.Ration;
import com.melrovan.aimo.util.AimoUtil;
import com.melrovan.aimo.util.GetUserInfo;
import com.melrovan.aimo.util.L;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 请求API广告（在Scheduler的线程上）：取广告、解析、生成横幅，在主线程上建视图、通知结果
 */
final class ApiRequestTask implements Runnable {

    /** 读取其请求参数的Adapter */
    private final APIAdapter apiAdapter;
    /** 接收广告和结果的Adapter */
    private final APIAdapter adapter;
    private final Ration ration;

    ApiRequestTask(APIAdapter apiAdapter, APIAdapter adapter, Ration ration) {
        this.apiAdapter = apiAdapter;
        this.adapter = adapter;
        this.ration = ration;
    }

    @Override
    public final void run() {
        String json = HttpUtil.httpGet(AimoUtil.serverUrl(buildUrl()), null);
        adapter.parseAdJson(json);
        if (adapter.adData == null) {
            return;
        }
        final String html;
        try {
            JSONObject obj = new JSONObject(json);
            adapter.eventSessionId = obj.optString("sessionid");
            String img = obj.optString("ad_img");
            String content = TextUtils.isEmpty(img) ? obj.optString("ad_text")
                    : "<img src=\"" + img + "\" style=\"width:100%;height:100%\"/>";
            html = "<html><body style=\"margin:0\"><a href=\"" + obj.optString("link_url") + "\">"
                    + content + "</a></body></html>";
        } catch (Exception e) {
            L.w("AdsMOGO SDK", "API ad unreadable: " + e);
            adapter.notifyResult(false, null);
            return;
        }
        L.d("AdsMOGO SDK", "API ad " + adapter.adData.id + " for ration " + ration.name);
        // The view work goes to the UI thread because the web view must be created there.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.createBannerView(html);
                adapter.notifyResult(true, adapter.webView);
            }
        });
    }

    /** adRequestUrlFormat填入本机与应用的参数（横幅320x50，其他类型为整屏，单位dp） */
    private String buildUrl() {
        Activity activity = apiAdapter.activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        boolean banner = apiAdapter.configCenter.getAdType() == 2;
        // The appended comma guarantees two fields even with no cell info. "" gives ["", ""], and
        // "123,45" gives ["123", "45", ""].
        String[] cell = (apiAdapter.configCenter.adsMogoConfigDataList.getCurConfigData().getLocalInfo()
                + ",").split(",", -1);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The order must match the placeholders of adRequestUrlFormat. For non-banner types, a
        // 1080x1920 px screen at density 3 gives 360x640.
        Object[] args = { apiAdapter.configCenter.getAppid(),
                banner ? 320 : (int) (dm.widthPixels / dm.density),
                banner ? 50 : (int) (dm.heightPixels / dm.density),
                "", GetUserInfo.getIDByMAC(activity), apiAdapter.sdkVersion, "", "",
                tm == null ? "" : tm.getNetworkOperator(), Build.MANUFACTURER, Build.MODEL,
                Build.VERSION.RELEASE, dm.widthPixels, dm.heightPixels,
                Locale.getDefault().getLanguage(), APIAdapter.userAgent, cell[0], cell[1],
                TextUtils.isEmpty(GetUserInfo.getSDcardPath()) ? 0 : 1, dm.density,
                GetUserInfo.getPackageName(activity),
                activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()),
                Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) };
        // Every argument is URL-encoded as a string, with null treated as empty. One that fails to
        // encode becomes empty, so the format still gets every slot.
        for (int i = 0; i < args.length; i++) {
            try {
                args[i] = URLEncoder.encode(String.valueOf(args[i] == null ? "" : args[i]), "UTF-8");
            } catch (Exception e) {
                args[i] = "";
            }
        }
        return String.format(APIAdapter.adRequestUrlFormat, args);
    }
}
