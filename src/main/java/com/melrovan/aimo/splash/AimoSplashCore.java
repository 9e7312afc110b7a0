package com.melrovan.aimo.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.melrovan.aimo.controller.AimoCore;
import com.melrovan.aimo.controller.adsmogoconfigsource.fast.RamSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.fast.RomSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.fast.ServiceSource;
import com.melrovan.aimo.util.AimoUtil;

/**
 * The splash ad core: ad type 32, config through the fast source chain.
 */
public class AimoSplashCore extends AimoCore {

    public AimoSplashCore(Activity activity, String appid, ViewGroup container) {
        super(activity, appid, 32, container);
    }

    /**
     * Opens the splash window (until SplashTimeoutTask) and starts the fast chain.
     */
    @Override
    protected void startConfig() {
        AimoUtil.splashInTime = true;
        startChain(new RamSource(this), new RomSource(this), new ServiceSource(this));
    }
}
