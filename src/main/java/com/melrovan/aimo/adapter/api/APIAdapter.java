/*
 * Banner adapter that fetches its ad over HTTP. handle resolves the activity, scheduler and config
 * center and rejects any ad type other than 2. It then starts a timer, sizes a 320 by 50 banner by
 * screen density, captures a WebView user agent and schedules ApiRequestTask with this adapter.
 * parseAdJson fills adData, createBannerView loads the HTML into a WebView, and notifyResult
 * reports once, then queues impression event "1" on success. Clicks arrive through openLink or
 * onPageComplete and reach reportClick, which sends event "2" once per adapter.
 */
package com.melrovan.aimo.adapter.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melrovan.aimo.adapter.AimoAdapter;
import com.melrovan.aimo.av.AimoWebView;
import com.melrovan.aimo.controller.AdapterRegistry;
import com.melrovan.aimo.controller.AimoCore;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigCenter;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.model.obj.AxPxIxAxD;
import com.melrovan.aimo.model.obj.Ration;
import com.melrovan.aimo.util.AimoScreenCalc;
import com.melrovan.aimo.util.L;
import com.melrovan.aimo.util.Scheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * api适配器
 */
public class APIAdapter extends AimoAdapter {
	/**
	 * String.format template with 23 %s placeholders; its arguments must follow this exact order.
	 */
	static String adRequestUrlFormat = "http://api.adsmogo.net/ad.mh?appid=%s&width=%s&height=%s&imei=%s&mac=%s&v=%s&imsi=%s&net=%s&mno=%s&manu=%s&device=%s&os=%s&screen_w=%s&screen_h=%s&la=%s&ua=%s&cell=%s&lac=%s&sd=%s&desity=%s&pkg=%s&pn=%s&androidid=%s";
	/**
	 * Placeholders are the event type, app id and session id; this class sends type "1" for a
	 * served ad and "2" for a click.
	 */
	public static String eventUrlFormat = "http://api.adsmogo.net/Event.mh?type=%s&appid=%s&sessionid=%s";
	private double density;
	WebView webView;
	private double adHeight;
	private double adWidth;
	AxPxIxAxD adData;
	AimoConfigInterface configInterface;
	Activity activity;
	AimoConfigCenter configCenter;
	String eventSessionId;
	/**
	 * Temporary WebView that exists only inside handle, to read the user agent.
	 */
	private static WebView uaWebView;
	String sdkVersion = "1.0.1";
	/**
	 * A single worker thread shared by all instances, used for event reports.
	 */
	public static final ScheduledExecutorService scheduledExecutor = Executors
			.newScheduledThreadPool(1);
	/**
	 * Static, so each handle call overwrites the user agent for every instance.
	 */
	static String userAgent = "";

	/**
	 * @param configInterface 接口
	 * @param ration AimoAdapter携带的数据
	 */
	public APIAdapter(AimoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		// If any dependency is missing, handle returns without starting the timer or notifying the
		// listener.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null) {
			return;
		}
		Scheduler scheduler = configInterface.getScheduler();
		if (scheduler ==null) {
			return;
		}
		configCenter = configInterface.getAimoConfigCenter();
		if (configCenter == null) {
			return;
		}
		// Only ad type 2 is served here; any other type fails at once, before the timer starts.
		if (configCenter.getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			notifyResult(false, null);
			return;
		}
		// Allows 8000 ms more than the inherited TIMEOUT_TIME.
		startTimer(TIMEOUT_TIME+8000);
		density  = AimoScreenCalc.getDensity(activity);
		// 50 and 320 are the banner height and width in density-independent units, converted to
		// pixels for this screen.
		adHeight = AimoScreenCalc.convertToScreenPixels(50, density);
		adWidth = AimoScreenCalc.convertToScreenPixels(320, density);
		configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();

		uaWebView = new WebView(activity);
		userAgent = (activity == null?"":uaWebView.getSettings().getUserAgentString());
		uaWebView.destroy();
		uaWebView = null;

		// Delay 0 runs the request as soon as possible; a true return from the scheduler is
		// treated as a failed request.
		boolean interrupt = scheduler.schedule(new ApiRequestTask(this, this, getRation()), 0, TimeUnit.SECONDS);
		if (interrupt) {
			notifyResult(false, null);
		}
	}

	/**
	 * 打开广告链接，内置浏览器打开失败时改用系统浏览器
	 */
	void openLink(Context context, String link) {
		// The adapter is registered under its toString key so that AimoWebView, given that key as
		// "sendClickSingleton", can find it again.
		AdapterRegistry.init();
		String key = toString();
		try {
			AdapterRegistry.getAdapters().put(key, this);
			Intent intent = new Intent(context, AimoWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", link);
			bundle.putString("sendClickSingleton", key);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			// If the in-app page cannot be started, the registry entry is removed, the link opens
			// with the system ACTION_VIEW intent, and the click is reported right here.
			AdapterRegistry.getAdapters().remove(key);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(link));
			context.startActivity(intent);
			reportClick();
		}
	}

	void parseAdJson(String json) {
		// An empty or null body fails the request; a body that parses sends no result from here.
		if (TextUtils.isEmpty(json)) {
			L.w("AdsMOGO SDK", "API request Fail at json is null");
			notifyResult(false, null);
		} else {
			try {
				JSONObject obj = new JSONObject(json);
				adData = new AxPxIxAxD();
				// Missing keys become "" or 0 through the helpers; only text that is not JSON at
				// all reaches the catch.
				adData.setId(getJsonString(obj, "sid"));
				adData.setText(getJsonString(obj, "ad_text"));
				adData.setImg(getJsonString(obj, "ad_img"));
				adData.setLink_Url(getJsonString(obj, "link_url"));
				adData.setApk(getJsonString(obj, "apk"));
				adData.setType(getJsonInt(obj, "ad_type"));
				adData.setLink_Type(getJsonInt(obj, "link_type"));
			} catch (JSONException e) {
				L.w("AdsMOGO SDK", "API analysis json Fail :" + e);
				notifyResult(false, null);
			}
		}
	}

	void notifyResult(boolean result, ViewGroup content) {
		// shoutdownTimer runs even when the Activity is finishing and no callback is made.
		shoutdownTimer();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The listener is cleared after the first call, so a request reports at most one result.
		if (adsMogoCoreListener != null) {
			if (!result) {
				adsMogoCoreListener.requestAdFail(content);
			} else {
				// Passes type code 66 and the pixel size truncated to int.
				adsMogoCoreListener.requestAdSuccess(content, 66, (int)adWidth, (int)adHeight);
				// the banner is shown only once the core has it
				scheduledExecutor.schedule(new EventReportTask(this, "1", eventSessionId, adData.id), 0L, TimeUnit.MILLISECONDS);
			}
			adsMogoCoreListener = null;
		}
	}

	/**
	 * Does nothing without an Activity; the HTML is loaded with a null base URL, and clicks are
	 * handled by BannerWebViewClient with this adapter.
	 */
	void createBannerView(String html) {
		if (activity != null) {
			L.d("AdsMOGO SDK", "Serving API type: banner");
			webView = new WebView(activity);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setWebViewClient(new BannerWebViewClient(this));
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "API time out");
		// A timeout is reported as a failure carrying the current webView, which may be null.
		notifyResult(false, webView);
	}


	/**
	 * Returns "" when the key is absent or the value cannot be read as a string.
	 */
	private static String getJsonString(JSONObject obj, String key) {
		try {
			return (obj.has(key) ? obj.getString(key) : "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns 0 when the key is absent or its value cannot be read as an int.
	 */
	static int getJsonInt(JSONObject obj, String key) {
		try {
			return (obj.has(key) ? obj.getInt(key) : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "API Finished");
		// With the listener dropped, any later notifyResult does nothing for the core.
		adsMogoCoreListener = null;
	}

	@Override
	public void onPageComplete() {
		// A finished page load counts as a click.
		reportClick();
	}

	private boolean clickSent = false;

	public final void reportClick() {
		// The core counts every call, while the click event "2" is sent only once per adapter
		// through clickSent.
		AimoCore core = adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}
		if (!clickSent) {
			clickSent = true;
			scheduledExecutor.schedule(new EventReportTask(this, "2", eventSessionId, adData.id),0L, TimeUnit.MILLISECONDS);

		}
	}



	@Override
	public void clearCache() {
		if (webView != null) {
			// Clears and drops the banner WebView so a later request builds a new one.
			webView.clearView();
			webView = null;
		}
	}

	@Override
	public Ration click() {
		// Clicks are handled through reportClick, not through this method.
		return null;
	}

}
