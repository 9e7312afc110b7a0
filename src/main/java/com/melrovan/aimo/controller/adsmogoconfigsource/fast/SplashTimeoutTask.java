package com.melrovan.aimo.controller.adsmogoconfigsource.fast;

import com.melrovan.aimo.util.AimoUtil;

import java.util.TimerTask;

/**
 * Clears splashInTime, then cancels the owner's whole timer, not just this task, and tells the
 * splash core that its window closed.
 */
final class SplashTimeoutTask extends TimerTask {
    private RomSource romSource = null;

    SplashTimeoutTask(RomSource source) {
        romSource = source;
    }

    @Override
    public final void run() {
        AimoUtil.splashInTime = false;
        romSource.timer.cancel();
        romSource.splashWindowClosed();
    }
}
