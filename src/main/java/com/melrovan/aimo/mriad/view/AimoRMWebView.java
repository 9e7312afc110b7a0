package com.melrovan.aimo.mriad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.melrovan.aimo.mriad.controller.AimoUtilityController;
import com.melrovan.aimo.util.L;

/**
 * The web view that shows a rich-media (full-screen) ad; its script reaches
 * the bridge through the utility controller and the controllers it adds.
 */
public class AimoRMWebView extends WebView {

	private static final String PLACEMENT_TYPE = "interstitial";

	private final Handler handler = new Handler(Looper.getMainLooper());

	private AimoUtilityController utilityController;

	public AimoRMWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		utilityController = new AimoUtilityController(this, context);
		addJavascriptInterface(utilityController, "ADSMOGOUtilityControllerBridge");
	}

	/** The host calls its onShowFull() when the ad is shown. */
	public AimoUtilityController getUtilityController() {
		return utilityController;
	}

	/** Runs script in the page; the bridge calls this from the script's thread. */
	public void injectJavaScript(final String script) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadUrl("javascript:" + script);
			}
		});
	}

	public void raiseError(String message, String action) {
		L.e("AdsMOGO SDK", "AimoRMWebView raiseError: " + message + " action: " + action);
		injectJavaScript("window.mogoview.fireErrorEvent(\"" + message + "\", \"" + action + "\");");
	}

	/** The answer to the script's activate: sends the initial state. */
	public void onRmAndAdRead(boolean viewable) {
		utilityController.init(getResources().getDisplayMetrics().density, PLACEMENT_TYPE, viewable);
	}
}
