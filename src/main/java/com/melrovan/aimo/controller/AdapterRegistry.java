/*
 * A lazily created static map from the intent key to the clicked adapter. getAdapters returns null
 * until init has run, so every caller runs init first. The plain HashMap has no locking.
 */
package com.melrovan.aimo.controller;

import com.melrovan.aimo.adapter.AimoAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 内置浏览器打开期间保存点击的Adapter（键为Intent里的sendClickSingleton），只在主线程上使用
 */
public final class AdapterRegistry {

    private static Map<String, AimoAdapter> adapters = null;

    private AdapterRegistry() {
    }

    public static void init() {
        if (adapters == null) {
            adapters = new HashMap<String, AimoAdapter>();
        }
    }

    public static Map<String, AimoAdapter> getAdapters() {
        return adapters;
    }
}
