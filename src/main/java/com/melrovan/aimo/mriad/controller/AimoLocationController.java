/*
 * Tells the ad script whether location can be used at all, judged from the enabled providers
 * alone; no position is read.
 */
package com.melrovan.aimo.mriad.controller;

import android.content.Context;
import android.location.LocationManager;
import android.webkit.JavascriptInterface;

import com.melrovan.aimo.mriad.view.AimoRMWebView;

public class AimoLocationController extends AimoController {

	public AimoLocationController(AimoRMWebView adView, Context context) {
		super(adView, context);
	}

	/** True when the device has a location provider switched on. */
	@JavascriptInterface
	public boolean allowLocationServices() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// getProviders(true) lists only enabled providers; an empty list or no service gives
		// false.
		return lm != null && !lm.getProviders(true).isEmpty();
	}

	@Override
	@JavascriptInterface
	public void stopAllListeners() {
	}
}
