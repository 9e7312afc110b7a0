package com.melrovan.aimo.model.obj;

/**
 * One platform of the config: its adapter name, its keys (JSON text holding "APPID-1" and
 * "APPID-2") and its platform type (66 is the SDK's own API platform).
 */
public class Ration {
    public String name;
    public String key;
    public int type;
}
