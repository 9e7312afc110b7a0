package com.melrovan.aimo.itl;

import android.view.ViewGroup;

/**
 * What an adapter tells its core: the request's result and the end of a shown ad. Adapters may
 * call it from any thread.
 */
public interface AimoCoreListener {
    void requestAdSuccess(ViewGroup view, int type);

    void requestAdSuccess(ViewGroup view, int type, int width, int height);

    void requestAdFail(ViewGroup view);

    void playEnd();
}
