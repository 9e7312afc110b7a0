package com.melrovan.aimo.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.melrovan.aimo.controller.AimoCore;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigData;
import com.melrovan.aimo.controller.adsmogoconfigsource.fast.RamSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.fast.RomSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.fast.ServiceSource;
import com.melrovan.aimo.util.AimoUtil;

/**
 * The splash ad core: ad type 32, config through the fast source chain.
 */
public class AimoSplashCore extends AimoCore {
    private volatile AimoConfigData storedConfig;

    public AimoSplashCore(Activity activity, String appid, ViewGroup container) {
        super(activity, appid, 32, container);
    }

    /**
     * Opens the splash window (until SplashTimeoutTask) and starts the fast chain.
     */
    @Override
    protected void startConfig() {
        AimoUtil.splashInTime = true;
        AimoUtil.romConfigLoaded = false;
        startChain(new RamSource(this), new RomSource(this), new ServiceSource(this));
    }

    /**
     * A stored (rom) config waits for the splash window to close: the server's, arriving inside
     * the window, runs instead. A config from RAM or only from the server runs at once.
     */
    @Override
    protected void onConfigReady(AimoConfigData data) {
        if (storedConfig == null && AimoUtil.romConfigLoaded && AimoUtil.splashInTime) {
            storedConfig = data;
        } else {
            super.onConfigReady(data);
        }
    }

    /** The splash window closed (SplashTimeoutTask): the stored config runs unless the server's already did. */
    public void onSplashWindowClosed() {
        if (storedConfig != null) {
            super.onConfigReady(storedConfig);
        }
    }
}
