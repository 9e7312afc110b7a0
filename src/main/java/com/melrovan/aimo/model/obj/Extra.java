package com.melrovan.aimo.model.obj;

/**
 * The config's extra settings.
 */
public class Extra {
    public String timestamp;
}
