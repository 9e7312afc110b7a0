/*
 * TimerTask that, when it fires, calls requestTimeOut on its adapter, so each adapter subclass
 * reports the timeout in its own way.
 */
package com.melrovan.aimo.adapter;

import java.util.TimerTask;

/**
 * 处理请求超时定时任务
 */
final class RequestTimeOutTask extends TimerTask {

    /**
     * 请求超时的Adapter
     */
    private AimoAdapter mAdapter;

    RequestTimeOutTask(AimoAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public final void run() {
        mAdapter.requestTimeOut();
    }

}
