/*
 * Touch listener that counts an interstitial click on each ACTION_DOWN; it returns false so the
 * view still receives the touch.
 */
package com.melrovan.aimo.adapter.api;

import android.view.MotionEvent;
import android.view.View;

/**
 * 插屏监听
 *
 */
final class ItlClickListener implements View.OnTouchListener {

	private AimoItlAdapter adapter;

	ItlClickListener(AimoItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.sendInterstitialClickCount();
		}
		return false;
	}

}
