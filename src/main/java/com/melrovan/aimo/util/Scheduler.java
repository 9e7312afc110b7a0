package com.melrovan.aimo.util;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's background work (config fetches, ad requests) off the UI thread.
 */
public final class Scheduler {
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    public Scheduler() {
        // the thread ends when idle, so a core that the app lets go leaves no thread behind
        executor.setKeepAliveTime(10, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * @return true when the task could not be scheduled
     */
    public boolean schedule(Runnable task, long delay, TimeUnit unit) {
        try {
            executor.schedule(task, delay, unit);
            return false;
        } catch (RejectedExecutionException e) {
            L.e("AdsMOGO SDK", "schedule failed: " + e.getMessage());
            return true;
        }
    }
}
