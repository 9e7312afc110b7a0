/*
 * Robolectric tests of static helpers in AimoUtilTool. checkMark keeps an hourly mark in shared
 * preferences and in a file on external storage. The other helpers covered are a platform settings
 * lookup by type number, MD5 hex digests, an emulator check that decides whether a dialog is
 * shown, and small WebView, asset, JSON and APK helpers. The mark test may shift the default time
 * zone to control the hour stamp, and it restores the zone in finally.
 */
package com.melrovan.aimo.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.webkit.WebView;

import com.melrovan.aimo.model.PlatformInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AimoUtilToolTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an hour stamp in yyMMddHH form, the form that mark file names and the stored
     * preference value carry.
     */
    private static String stamp(long millis) {
        return new SimpleDateFormat("yyMMddHH").format(new Date(millis));
    }

    @Test
    public void checkMarkCountsFirstRunSameHourNewDayAndNewHour() {
        // The mark file lives under the SD card path, so storage has to read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TimeZone zone = TimeZone.getDefault();
        // the same-day-earlier-hour case needs an hour after 00
        long at = System.currentTimeMillis();
        // If the local hour is 00, a zone one hour ahead is set so the hourBefore value further
        // down is never "-1"; for example 00:30 becomes 01:30, and hourBefore becomes 00.
        TimeZone.setDefault(stamp(at).endsWith("00") ? new SimpleTimeZone(zone.getOffset(at) + 3600000, "later") : zone);
        try {
            // The key is the package name, "x" and the MAC-based ID with its colons removed; the
            // exists check below shows checkMark uses the same key for the directory and the file
            // names.
            String key = GetUserInfo.getPackageName(app) + "x" + GetUserInfo.getIDByMAC(app).replaceAll(":", "");
            String now = stamp(System.currentTimeMillis());
            File dir = new File(GetUserInfo.getSDcardPath() + "/MOGO_AUDIANCE/" + key);
            // The first call returns 1 and writes a file named key + "Delimiter" + stamp; a second
            // call in the same hour returns 0.
            assertEquals(1, AimoUtilTool.checkMark(app, "x"));
            assertTrue(new File(dir, key + "Delimiter" + now).exists());
            assertEquals(0, AimoUtilTool.checkMark(app, "x"));

            // preferences cleared: the mark file of yesterday is read
            app.getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear().commit();
            new File(dir, key + "Delimiter" + now).renameTo(new File(dir, key + "Delimiter" + stamp(System.currentTimeMillis() - 86400000L)));
            assertEquals(2, AimoUtilTool.checkMark(app, "x"));
            assertTrue(new File(dir, key + "Delimiter" + now).exists());

            // A stored mark from the previous hour of the same day returns 3; for example a stamp
            // ending in 14 gives a hourBefore ending in 13.
            String hourBefore = now.substring(0, 6) + String.format("%02d", Integer.parseInt(now.substring(6)) - 1);
            app.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString("mark", key + "Delimiter" + hourBefore).commit();
            assertEquals(3, AimoUtilTool.checkMark(app, "x"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void platformInfoForListedAndUnlistedType() {
        // Type 9 comes back with banner type 1 and a splash adapter class name, and type 5 comes
        // back with banner type 3 and an interstitial flag of 0.
        PlatformInfo listed = AimoUtilTool.getPlatformInfo(9);
        assertEquals(1, listed.bannerType);
        assertEquals("com.melrovan.aimo.adp.a2.PublicCustomAdapter", listed.splashApiAdapter);
        PlatformInfo unlisted = AimoUtilTool.getPlatformInfo(5);
        assertEquals(3, unlisted.bannerType);
        assertEquals(0, unlisted.interstitialFlag);
    }

    @Test
    public void hashesAreMd5Hex() {
        // This is the well-known MD5 of "abc" in lower-case hex, and md5, convertToHex and encrypt
        // each return it for that input.
        String abc = "900150983cd24fb0d6963f7d28e17f72";
        assertEquals(abc, AimoUtilTool.md5("abc"));
        assertEquals(abc, AimoUtilTool.convertToHex("abc"));
        assertEquals(abc, AimoUtilTool.encrypt("abc"));
        assertEquals("00000000000000000000000000000000", AimoUtilTool.convertToHex("000000000000000"));
    }

    @Test
    public void checkBaiduSdkShowsItsDialogOnlyOnAnEmulator() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Under the default Robolectric build, isEmulator is false and the SDK check shows no
        // dialog; once the build model is set to "sdk", both results flip.
        assertFalse(AimoUtilTool.isEmulator(activity));
        AimoUtilTool.checkBaiduSdk(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ShadowBuild.setModel("sdk");
        assertTrue(AimoUtilTool.isEmulator(activity));
        AimoUtilTool.checkBaiduSdk(activity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void webViewAssetJsonAndApkHelpers() {
        WebView webView = new WebView(app);
        webView.getSettings().setDisplayZoomControls(true);
        // The zoom-control display flag is switched off in the settings passed in.
        AimoUtilTool.disableZoomControls(webView.getSettings(), webView);
        assertFalse(webView.getSettings().getDisplayZoomControls());

        // A missing asset gives null rather than an exception.
        assertNull(AimoUtilTool.openAsset(app, "no-such-asset.png"));
        // The check is true only for text that parses as JSON with an "rts" key; text that is not
        // JSON gives false.
        assertTrue(AimoUtilTool.hasRtsKey("{\"rts\":1}"));
        assertFalse(AimoUtilTool.hasRtsKey("{\"ts\":1}"));
        assertFalse(AimoUtilTool.hasRtsKey("not json"));
        // The package name is read from an APK at the given path, and a file that is not an APK
        // gives null.
        assertEquals("net.nightwhistler.pageturner", AimoUtilTool.getApkPackageName(app, "target/app-res.apk"));
        assertNull(AimoUtilTool.getApkPackageName(app, "pom.xml"));
    }
}
