package com.melrovan.aimo.util;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's background work (config fetches, ad requests) off the UI thread.
 */
public final class Scheduler {
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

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
