package com.melrovan.aimo.controller.adsmogoconfigsource;

import com.melrovan.aimo.itl.AimoConfigInterface;

/**
 * One link of a config source chain (ram, rom, service). A source that cannot give the config
 * hands on to nextSource.
 */
public abstract class ConfigSource {
    protected AimoConfigInterface configInterface;
    public ConfigSource nextSource;

    public ConfigSource(AimoConfigInterface aci) {
        configInterface = aci;
    }

    public abstract void refreshConfig();
}
