/*
 * TimerTask run 90 s after an interstitial show success: it stops the adapter's close timer and
 * reports the close with false, the same as notifyAdsmogoAdCloseed.
 */
package com.melrovan.aimo.adapter;

import com.melrovan.aimo.util.L;

import java.util.TimerTask;

/**
 *
 * 处理插屏关闭超时定时任务
 *
 */
final class InterstitialCloseTask extends TimerTask {

	/**
	 * 关闭超时的Adapter
	 */
	private AimoInterstitialCustomEventPlatformAdapter mAdapter;

	InterstitialCloseTask(AimoInterstitialCustomEventPlatformAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	public final void run() {
		L.d("AdsMOGO SDK", "AimoInterstitialCustomEventPlatform colseedTimeOut");
		mAdapter.stopCloseTimer();
		mAdapter.sendInterstitialCloseed(false);
	}

}
