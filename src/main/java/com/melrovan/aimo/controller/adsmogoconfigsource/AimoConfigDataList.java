package com.melrovan.aimo.controller.adsmogoconfigsource;

import java.util.ArrayList;
import java.util.List;

/**
 * The configs a core has been given, oldest first. onConfig is told of each one listed.
 */
public class AimoConfigDataList {
    private final List<AimoConfigData> list = new ArrayList<AimoConfigData>();

    public void addConfig(AimoConfigData data) {
        synchronized (list) {
            list.add(data);
        }
        onConfig(data);
    }

    /** Replaces the newest config, or appends when none is listed. */
    public void updateConfig(AimoConfigData data) {
        synchronized (list) {
            if (list.isEmpty()) {
                list.add(data);
            } else {
                list.set(list.size() - 1, data);
            }
        }
        onConfig(data);
    }

    /** The newest config when newest, else the oldest; null when none is listed. */
    public AimoConfigData getConfig(boolean newest) {
        synchronized (list) {
            if (list.isEmpty()) {
                return null;
            }
            return list.get(newest ? list.size() - 1 : 0);
        }
    }

    public int getCount() {
        synchronized (list) {
            return list.size();
        }
    }

    public AimoConfigData getCurConfigData() {
        return getConfig(true);
    }

    /** Called on the source's thread after data is listed; the core hears of it here. */
    protected void onConfig(AimoConfigData data) {
    }
}
