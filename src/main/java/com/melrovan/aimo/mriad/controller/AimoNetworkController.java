/*
 * Reports the active network kind to the ad script, reading it fresh from ConnectivityManager on
 * every call.
 */
package com.melrovan.aimo.mriad.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.JavascriptInterface;

import com.melrovan.aimo.mriad.view.AimoRMWebView;

public class AimoNetworkController extends AimoController {

	public AimoNetworkController(AimoRMWebView adView, Context context) {
		super(adView, context);
	}

	/** "wifi", "cell" or "offline". */
	@JavascriptInterface
	public String getNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "offline";
		}
		// Any connected network other than Wi-Fi, such as Ethernet, counts as "cell".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "cell";
	}

	@Override
	@JavascriptInterface
	public void stopAllListeners() {
	}
}
