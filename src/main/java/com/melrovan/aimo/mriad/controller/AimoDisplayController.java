/*
 * Answers the ad script's queries for size and orientation, giving sizes in density-independent
 * pixels. The max size is the screen size until the script sets its own through setMaxSize.
 */
package com.melrovan.aimo.mriad.controller;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.melrovan.aimo.mriad.view.AimoRMWebView;

/**
 * Sizes (in dips, as JSON text) and the orientation for the ad's script.
 */
public class AimoDisplayController extends AimoController {

	/**
	 * -1 means not set; getMaxSize checks only maxWidth.
	 */
	private int maxWidth = -1;

	private int maxHeight = -1;

	public AimoDisplayController(AimoRMWebView adView, Context context) {
		super(adView, context);
	}

	private static String size(int width, int height) {
		// The keys are not quoted, so the text is a JavaScript object literal, not strict JSON.
		return "{ width: " + width + ", height: " + height + " }";
	}

	@JavascriptInterface
	public String getSize() {
		float density = context.getResources().getDisplayMetrics().density;
		// Pixels are divided by density and truncated: 720 px at density 2.0 gives 360.
		return size((int) (view.getWidth() / density), (int) (view.getHeight() / density));
	}

	@JavascriptInterface
	public String getMaxSize() {
		return maxWidth < 0 ? getScreenSize() : size(maxWidth, maxHeight);
	}

	@JavascriptInterface
	public String getScreenSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return size((int) (metrics.widthPixels / metrics.density),
				(int) (metrics.heightPixels / metrics.density));
	}

	/** The display's rotation in degrees: 0, 90, 180 or 270. */
	@JavascriptInterface
	public int getOrientation() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// getRotation returns 0 to 3, and multiplying by 90 gives degrees: a rotation of 1 becomes
		// 90.
		return wm.getDefaultDisplay().getRotation() * 90;
	}

	@JavascriptInterface
	public void setMaxSize(int w, int h) {
		maxWidth = w;
		maxHeight = h;
	}

	@Override
	@JavascriptInterface
	public void stopAllListeners() {
	}
}
