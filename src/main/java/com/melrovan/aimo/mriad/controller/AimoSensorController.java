/*
 * A controller with nothing to stop, holding only the view and context it gets from its base.
 */
package com.melrovan.aimo.mriad.controller;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.melrovan.aimo.mriad.view.AimoRMWebView;

public class AimoSensorController extends AimoController {

	public AimoSensorController(AimoRMWebView adView, Context context) {
		super(adView, context);
	}

	@Override
	@JavascriptInterface
	public void stopAllListeners() {
	}
}
