/*
 * TimerTask that, when it fires, calls onStaleDatedTimeOut on the adapter it was given.
 */
package com.melrovan.aimo.adapter;

import java.util.TimerTask;

/**
 *
 * 处理过期定时任务
 *
 */
final class StaleDatedTimeOutTask extends TimerTask {

	private AimoAdapter mAdapter;

	StaleDatedTimeOutTask(AimoAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	public final void run() {
		mAdapter.onStaleDatedTimeOut();
	}

}
