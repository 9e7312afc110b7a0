package com.melrovan.aimo.av;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigData;
import com.melrovan.aimo.util.AdsLog;

/**
 * The local store of configs (the rom source's), one a appid + ad type + country, and the
 * device's cell info.
 */
public final class AvConfigHelper {
    private static final String PREFS = "aimo_config";

    /** The stored config, or null when none is stored or it does not parse. */
    public static AimoConfigData readConfig(Activity activity, String appid, String adType, String country) {
        String json = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(appid + adType + country, null);
        if (json == null) {
            return null;
        }
        try {
            return new AimoConfigData(json);
        } catch (Exception e) {
            AdsLog.e("AdsMOGO SDK", "stored config unreadable: " + e.getMessage());
            return null;
        }
    }

    public static void saveConfig(Context context, String appid, String adType, String country, String json) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(appid + adType + country, json);
        editor.commit();
    }

    /** The cell id and area code as "cid,lac", or "" when unknown. */
    public static String readLocalInfo(Activity activity) {
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            Object location = tm.getCellLocation();
            if (location instanceof GsmCellLocation) {
                GsmCellLocation gsm = (GsmCellLocation) location;
                return gsm.getCid() + "," + gsm.getLac();
            }
        } catch (Exception e) {
            AdsLog.i("AdsMOGO SDK", "no cell info: " + e.getMessage());
        }
        return "";
    }
}
