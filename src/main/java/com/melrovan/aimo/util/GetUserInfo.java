package com.melrovan.aimo.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

/**
 * Device and app facts that the SDK sends or keys its marks by.
 */
public final class GetUserInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The Wi-Fi MAC address, or "" when it cannot be read; never null.
     */
    public static String getIDByMAC(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "getIDByMAC: " + e.getMessage());
            return "";
        }
    }

    /**
     * The external storage path, or "" when it is not mounted.
     */
    public static String getSDcardPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getPath();
    }
}
