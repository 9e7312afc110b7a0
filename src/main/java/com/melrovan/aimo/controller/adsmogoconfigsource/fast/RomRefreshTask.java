/*
 * Runnable that RomSource hands to its scheduler after a stored-config hit, so the next source in
 * the chain is refreshed outside the rom lookup call. It does nothing when that source has no next
 * source.
 */
package com.melrovan.aimo.controller.adsmogoconfigsource.fast;

import com.melrovan.aimo.util.AdsLog;

final class RomRefreshTask implements Runnable {
    private RomSource romSource = null;

    public RomRefreshTask(RomSource owner,
                          String oldTimeStamp, RomSource source) {
        romSource = source;
    }

    @Override
    public final void run() {
        AdsLog.i("AdsMOGO SDK", "Runnable call service");

        if (romSource.nextSource != null) {
            romSource.nextSource.refreshConfig();
        }
    }
}
