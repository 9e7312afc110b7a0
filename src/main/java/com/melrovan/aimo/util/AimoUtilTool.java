/*
 * Keeps a per-device visit mark that sorts each call into first use, new day, new hour or repeat,
 * and supplies unrelated static helpers: a table from numeric network type codes to adapter class
 * names, MD5 hex digests, a download service launcher, WebView zoom hiding, asset and APK lookups
 * and an emulator check. Only the mark logic holds state. checkMark reads a SharedPreferences
 * entry and falls back to checkSdcardMark when that entry is empty. Both keep a mirror file under
 * the external storage directory through writeMarkFile, and both stamp marks with getHourStamp.
 * The other helpers are independent, except that the SDK class check calls isEmulator to decide
 * whether to show a dialog.
 */
package com.melrovan.aimo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.melrovan.aimo.adapter.AdapterHelper;
import com.melrovan.aimo.controller.service.UpdateService;
import com.melrovan.aimo.model.PlatformInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * No fields are declared, so all persistent state lives in SharedPreferences and in files on
 * external storage.
 */
public class AimoUtilTool {
	static {
		new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/.Syztem/");
	}

	// this method can check if the app is called more or not
	// share .xml unified method
	public synchronized static int checkMark(Context context, String appendResult) {
		String appPackageName = GetUserInfo.getPackageName(context);
		String macAddress = GetUserInfo.getIDByMAC(context);
		macAddress = macAddress.replaceAll(":", "");	// get rid of ":" in mac address
		// The combined key is the package name, then appendResult, then the colon-free MAC ID.
		// Each appendResult value therefore gets its own preference file and its own directory on
		// external storage, and the same key is also the prefix of every stored mark.
		appPackageName = appPackageName+appendResult+macAddress;
		SharedPreferences prefs = context.getSharedPreferences(appPackageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor et = prefs.edit();
		// A stored mark has the form key + "Delimiter" + eight-digit stamp. An empty value means
		// this preference file has never been written.
		String result = prefs.getString("mark", "");
		if (TextUtils.isEmpty(result)) {
			// With no preference value, the external storage copy is consulted, so the state can
			// be recovered if the preferences were cleared.
			return checkSdcardMark(appPackageName, et);
		} else {
			// split takes a regular expression. Here the literal word separates temp[0] (the key)
			// from temp[1] (the stamp).
			String[] temp = result.split("Delimiter");
			// The stamp splits into its first six digits (day part, yyMMdd) and its last two
			// (hour). For example, a stamp ending in "09" gives oldHour 9, and the leading six
			// digits are compared as one integer.
			int oldDay = Integer.parseInt(temp[1].substring(0, temp[1].length()-2));
			int oldHour = Integer.parseInt(temp[1].substring(temp[1].length()-2, temp[1].length()));
			String newTime = getHourStamp();
			int newDay = Integer.parseInt(newTime.substring(0, newTime.length()-2));
			int newHour = Integer.parseInt(newTime.substring(newTime.length()-2, newTime.length()));
			// A new day that is numerically smaller than the stored one, for example after the
			// clock was set back, is treated like a first visit: it returns 1 and overwrites both
			// copies.
			if (newDay < oldDay) {
				String str = temp[0] + "Delimiter" + newTime;
				et.putString("mark", str);
				et.commit();
				// Each time a new stamp is written to the preferences, the external file is
				// rewritten to match, so the two copies agree.
				writeMarkFile(appPackageName, str);
				return 1;
			} else if (newDay > oldDay) {
				String str = temp[0] + "Delimiter" + newTime;
				et.putString("mark", str);
				et.commit();
				writeMarkFile(appPackageName, str);
				return 2;
			} else {
				// Same day: an old hour of 9 and a new hour of 14 gives 3. A new hour of 9 or
				// earlier falls through to the 0 branch.
				if (newHour > oldHour) {
					String str = temp[0] + "Delimiter" + newTime;
					et.putString("mark", str);
					et.commit();
					writeMarkFile(appPackageName, str);
					return 3;
				} else {
					// When the stored stamp equals the current one exactly, the external file is
					// rewritten from the stored mark, which restores it if it was removed. An
					// earlier hour on the same day returns 0 and touches neither copy.
					if (Integer.parseInt(temp[1]) == Integer.parseInt(newTime)) {
						writeMarkFile(appPackageName, result);
						return 0;
					} else {
						return 0;
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds the mark from a marker file whose name carries it:
	 * <external>/MOGO_AUDIANCE/<key>/<key>Delimiter<stamp>. It returns the same codes as
	 * checkMark. Every branch except the earlier-hour branch commits a mark to the preferences, so
	 * the next checkMark call normally takes the preference path.
	 */
	private static int checkSdcardMark(String appPackageName, SharedPreferences.Editor et) {
		String sdcardPath = GetUserInfo.getSDcardPath();
		String result;
		String str;
		// With no external storage path, only the preferences get a fresh mark and the result is
		// 1.
		if (!TextUtils.isEmpty(sdcardPath)) {
			result = sdcardPath + "/MOGO_AUDIANCE";
			File audienceDir = new File(result);
			// The top-level directory is missing, so this storage has never held a mark. The
			// directory, the key subdirectory and an empty marker file are created, and the call
			// counts as a first visit.
			if (!audienceDir.exists()) {
				audienceDir.mkdir();
				result = result + "/" + appPackageName;
				File appDir = new File(result);
				appDir.mkdir();
				// The file is created empty; all the information is in its name.
				File mark = new File(result + "/" + appPackageName + "Delimiter" + getHourStamp());
				try {
					mark.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// getHourStamp is called again here rather than reusing the stamp in the file
				// name.
				et.putString("mark", appPackageName + "Delimiter" + getHourStamp());
				et.commit();
				return 1;
			} else {
				result = result + "/" + appPackageName;
				File appDir = new File(result);
				// The shared top directory exists, but this key has no subdirectory yet. This is
				// the same first-visit handling as above, limited to this key.
				if (!appDir.exists()) {
					appDir.mkdir();
					File mark = new File(result + "/" + appPackageName + "Delimiter" + getHourStamp());
					try {
						mark.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					et.putString("mark", appPackageName + "Delimiter" + getHourStamp());
					et.commit();
					return 1;
				} else {
					File[] appFiles = appDir.listFiles();
					// Exactly one marker file is expected. With zero or several files the state is
					// unknown, so a fresh mark is written, and writeMarkFile leaves exactly one
					// file again.
					if (appFiles.length == 0) {	// exception
						str = appPackageName + "Delimiter" + getHourStamp();
						et.putString("mark", str);
						et.commit();
						writeMarkFile(appPackageName, str);
						return 1;
					} else if (appFiles.length > 1) {	// exception
						str = appPackageName + "Delimiter" + getHourStamp();
						et.putString("mark", str);
						et.commit();
						writeMarkFile(appPackageName, str);
						return 1;
					} else {
						// The single file name is parsed the same way checkMark parses the
						// preference value.
						String filename = appFiles[0].getName();
						String[] temp = filename.split("Delimiter");
						int oldDay = Integer.parseInt(temp[1].substring(0, temp[1].length()-2));
						int oldHour = Integer.parseInt(temp[1].substring(temp[1].length()-2, temp[1].length()));
						String newTime = getHourStamp();
						int newDay = Integer.parseInt(newTime.substring(0, newTime.length()-2));
						int newHour = Integer.parseInt(newTime.substring(newTime.length()-2, newTime.length()));
						// These day and hour comparisons and return codes mirror checkMark: 1 for
						// a backward day, 2 for a new day, 3 for a later hour.
						if (newDay < oldDay) {
							str = temp[0] + "Delimiter" + newTime;
							et.putString("mark", str);
							et.commit();
							writeMarkFile(appPackageName, str);
							return 1;
						} else if (newDay > oldDay) {
							str = temp[0] + "Delimiter" + newTime;
							et.putString("mark", str);
							et.commit();
							writeMarkFile(appPackageName, str);
							return 2;
						} else {
							if (newHour > oldHour) {
								str = temp[0] + "Delimiter" + newTime;
								et.putString("mark", str);
								et.commit();
								writeMarkFile(appPackageName, str);
								return 3;
							} else {
								// When the stamps match, the file name is copied into the
								// preferences as the mark, so later calls no longer need external
								// storage. An earlier hour on the same day returns 0 without
								// copying.
								if (Integer.parseInt(temp[1]) == Integer.parseInt(newTime)) {
									et.putString("mark", filename);
									et.commit();
									return 0;
								} else {
									return 0;
								}
							}
						}
					}
				}
			}
		} else {
			et.putString("mark", appPackageName + "Delimiter" + getHourStamp());
			et.commit();
			return 1;
		}
	}
	
	/**
	 * Produces eight digits, yyMMddHH, from the current time in the default time zone. The year
	 * leads, so comparing the six-digit day part as an integer follows calendar order within one
	 * century, and the trailing two digits are the hour 00 to 23.
	 */
	private static String getHourStamp(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHH");
		return sdf.format(new Date());
		
	}
	
	/**
	 * Empties a directory tree but keeps the directory passed in. Each child is recursed into and
	 * then deleted. A plain file passed directly is simply deleted. writeMarkFile depends on the
	 * emptied directory still existing afterwards.
	 */
	private static void deleteRecursively(File file) {
        if (file.isDirectory())
            for (File f : file.listFiles()) {
				deleteRecursively(f);
				f.delete();
            }
        else
            file.delete();
        
    }
	
	/**
	 * Leaves <external>/MOGO_AUDIANCE/<key>/ holding exactly one empty file named str. This
	 * single-file rule is what checkSdcardMark reads back. Failures to create the file are only
	 * printed.
	 */
	private static void writeMarkFile(String appPackageName, String str) {
		String path = GetUserInfo.getSDcardPath() + "/MOGO_AUDIANCE";
		File audienceDir = new File(path);
		// The top directory is created on demand, so this works even when checkSdcardMark was
		// never reached on this storage.
		if (!audienceDir.exists()) {
			audienceDir.mkdir();
		}
		path = path + "/" + appPackageName;
		File appDir = new File(path);
		if (!appDir.exists()) {
			appDir.mkdir();
			File mark = new File(path + "/" + str);
			try {
				mark.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Any older marker files are removed first, so the directory never holds more than the
			// one new mark. The following mkdir does nothing because the directory itself was
			// kept.
			deleteRecursively(appDir);
			appDir.mkdir();
			File mark = new File(path + "/" + str);
			try {
				mark.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Maps a network type code to the adapter class names for banner, interstitial, video and
	 * splash ads. Each *Type value is 0 to 3, and each *Flag value is 0 or 1. Fields a case does
	 * not assign keep whatever PlatformInfo initialises them to. An unknown code returns an
	 * instance with only those defaults and never throws.
	 */
	public static PlatformInfo getPlatformInfo(int type) {
		L.i("AdsNova SDK", "getPlatformInfo type:"+type);
    	PlatformInfo info = new PlatformInfo();
    	// Every case only assigns fields; nothing is loaded or instantiated here. The class names
    	// are resolved elsewhere.
    	switch (type) {
		case 1:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.GoogleServiceAdMobAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
			info.interstitialFlag = 1;
			break;
		case 6:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.MillennialAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.MillennialInterstitialAdapter";
			info.interstitialFlag = 0;
			break;
		case 7:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.GreystripeAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.GreystripeInterstitialAdapter";
			info.interstitialFlag = 1;
			break;
		// Five codes share one configuration that uses API adapters only (type 1), including video
		// and splash, with both flags set to 1.
		case 9:
		case 27:
		case 45:
		case 48:
		case 54:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.PublicCustomAdapter";
			info.bannerSdkAdapter = "";
			info.interstitialType = 1;
			info.interstitialApiAdapter = "com.melrovan.aimo.adp.a2.PublicCustomInterstitialAdapter";
			info.interstitialSdkAdapter = "";
			
			info.videoType = 1;
			info.videoApiAdapter = "com.melrovan.aimo.adp.a2.PublicCustomInterstitialAdapter";
			info.videoSdkAdapter = "";
			info.interstitialFlag = 1;
			info.videoFlag = 1;
			
			info.splashType = 1;
			info.splashApiAdapter = "com.melrovan.aimo.adp.a2.PublicCustomAdapter";
			info.splashSdkAdapter = "";
			
			break;
		case 12:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.MdotMAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			
			break;
		case 18:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.InmobiSdkAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.InmobiInterstitialSdkAdapter";
			info.interstitialFlag = 1;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.melrovan.aimo.adp.sdk.InmobiVideoSdkAdapter";
			info.videoFlag = 1;
			
			break;
		case 20:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.ZestAdzAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			
			break;
		case 21:
			// This code sets both the API and the SDK name for all four formats, with type 2.
			info.bannerType = 2;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.AXdXCXhXiXnXaApiAdapter";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.AdChinaAdapter";
			info.interstitialType = 2;
			info.interstitialApiAdapter = "com.melrovan.aimo.adp.a2.AXdXCXhXiXnXaXInterstitalApiAdapter";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.AdChinaInterstitalAdapter";
			
			info.videoType = 2;
			info.videoApiAdapter = "com.melrovan.aimo.adp.a2.AXdXCXhXiXnXaVideoApiAdapter";
			info.videoSdkAdapter = "com.melrovan.aimo.adp.sdk.AdChinaInterstitalAdapter";
			info.splashType = 2;
			info.splashApiAdapter = "com.melrovan.aimo.adp.a2.AXdXCXhXiXnXaSplashApiAdapter";
			info.splashSdkAdapter = "com.melrovan.aimo.adp.sdk.AdChinaSplashAdapter";
			
			info.interstitialFlag = 1;
			info.videoFlag = 1;
			
			break;
		case 22:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.WiyunAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			
			break;
		case 23:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.WoobooAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.WoobooInterstitialAdapter";
			info.interstitialFlag = 0;
			
			break;
		case 24:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.YoumiAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.YoumiInterstitialAdapter";
			info.interstitialFlag = 0;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.melrovan.aimo.adp.sdk.YoumiVideoAdapter";
			info.videoFlag = 1;
			
			break;
		case 26:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.SmartMADAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.SmartMADInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 28:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.AdTouchAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			
			break;
		case 29:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.DomobAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.DomobInterstitialAdapter";
			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.melrovan.aimo.adp.sdk.DomobSplashAdapter";
			
			break;
		case 30:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.VponCNAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.VponCNInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 31:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.MobiSageAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.MobiSageInterstitialAdapter";
			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.melrovan.aimo.adp.sdk.MobiSageSplashAdapter";
			
			break;
		case 32:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.AirAdAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			
			break;
		case 33:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.AXdXwXoApiAdapter";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.AdwoAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.AdwoInterstitialAdapter";
			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.melrovan.aimo.adp.sdk.AdwoSplashAdapter";
			
			break;
		case 34:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.LSenseAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.LSenseInterstitialAdapter";
			info.interstitialFlag = 0;
			
			break;
		case 35:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.SXmXaXaXtXoAdapter";
			info.bannerSdkAdapter = "";
			info.interstitialType = 1;
			info.interstitialApiAdapter = "com.melrovan.aimo.adp.a2.SXmXaXaXtXoInterstitialAdapter";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			
			break;
		case 36:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.AppMediaAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			
			break;
		case 39:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.AnMobAPIAdapter";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 0;
			break;
		case 40:
			// Type 2 is paired here with an empty API name, and interstitialType 1 with both
			// interstitial names empty. The type value alone does not show which names are filled.
			info.bannerType = 2;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.IZPAdAdapter";
			info.interstitialType = 1;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			break;
		case 44:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.BaiduJsonAdapter";
			info.interstitialType = 2;
			info.interstitialApiAdapter = "com.melrovan.aimo.adp.a2.BaiDuInterstitialApiAdapter";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.BaiduInterstitialAdapter";
			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.melrovan.aimo.adp.sdk.BaiduSplashAdapter";	// support splash
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.melrovan.aimo.adp.sdk.BaiduVideoAdapter";
			info.videoFlag = 1;
			
			break;
		case 46:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.LXmXMXoXbAPIAdapter";
			info.bannerSdkAdapter = "";
			info.interstitialType = 1;
			info.interstitialApiAdapter = "com.melrovan.aimo.adp.a2.LXmXMXoXbInterstitialAPIAdapter";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			break;
		case 47:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.ZhidianAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;
		case 50:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.FXrXaXcXtXaXlAdapter";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.FractalSDKAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.FractalInterstitialSDKAdapter";
			info.interstitialFlag = 0;
			break;
		case 53:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.MobWINAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;
		case 55:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.AlimamaAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.AlimamaInterstitialAdapter";
			info.interstitialFlag = 0;
			break;
		case 56:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.WeiQianAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.WeiQianInterstitialAdapter";
			info.interstitialFlag = 1;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.melrovan.aimo.adp.sdk.WeiQianVideoAdapter";
			info.videoFlag = 1;
			
			break;
		case 57:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.AdAderInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 59:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.AllYesAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;
		case 60:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.AXdXuXuAdapter";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.AdAduuAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.AdAduuInterstitialAdapter";
			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.melrovan.aimo.adp.sdk.AdAduuSplashAdapter";
			
			break;
		case 62:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.UmengWWWAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;
		case 63:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.MidiAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.MidiInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 66:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.APIAdapter";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;
		case 67:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.JuDianAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;
		case 69:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.MomarkAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;
		case 70:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.AXdXfXoXnXiXcAdapter";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;
		case 71:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 0;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.melrovan.aimo.adp.a2.AirPushVideoAdapter";
			info.videoFlag = 0;
			
			break;
		case 74:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.ChartboostInterstitialAdapter";
			info.interstitialFlag = 1;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.melrovan.aimo.adp.sdk.ChartboostVideoAdapter";
			info.videoFlag = 1;
			
			break;
		case 75:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.GuoMengAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.GuoMengInterstitialAdapter";
			info.interstitialFlag = 0;
			
			break;
		case 77:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.YJFAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.YJFInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 79:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.PunchBoxAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.PunchBoxInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 80:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.PingCooAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.PingCooInterstitialAdapter";
			info.interstitialFlag = 0;
			break;
		case 81:
			// Codes 81, 82 and 83 are identical: type 3 for banner, interstitial and splash, with
			// every class name empty.
			info.bannerType = 3;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 3;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			
			info.splashType = 3;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "";
			break;
		case 82:
			info.bannerType = 3;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 3;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			
			info.splashType = 3;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "";
			
			break;
		case 83:
			info.bannerType = 3;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 3;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			
			info.splashType = 3;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "";
			
			break;
		case 85:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.LomarkAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.LomarkInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 88:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.MixInterstitialAdapter";
			info.interstitialFlag = 0;
			break;
		case 89:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.LeadboltAdapter";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;
		case 90:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.MobFoxBannerApiAdapter";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.MobFoxBannerAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.MobFoxInterstitialAdapter";
			info.interstitialFlag = 1;
			break;
		case 91:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.MojivaAdapter";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;
		case 92:
			// This code assigns only the video fields. Banner, interstitial and splash keep their
			// defaults.
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.melrovan.aimo.adp.sdk.VungleVideoAdapter";
			info.videoFlag = 0;
			
			break;
		case 95:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.HaoBaiAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 0;
			
			break;
		case 99:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.AdarriveAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.AdarriveInterstitialAdapter";
			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.melrovan.aimo.adp.sdk.AdarriveSplashAdapter";
			
			break;
		case 103:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.WanDouJiaAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.WanDouJIAInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 104:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.OtomodAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.OtomodInterstitialAdapter";
			info.interstitialFlag = 0;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.melrovan.aimo.adp.sdk.OtomodSplashAdapter";
			
			break;
		case 106:
			// This code assigns only the banner fields.
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.IiSenseAdapter";
			
			break;
		case 107:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.GuangDianTongAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.GuangDianTongInterstitialAdapter";
			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.melrovan.aimo.adp.sdk.GuangDianTongSplashAdapter";
			
			break;
		case 108:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.AdsameApiAdapter";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.AdsameAdapter";
			info.interstitialType = 1;
			info.interstitialApiAdapter = "com.melrovan.aimo.adp.a2.AdsameInterstitialApiAdapter";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.melrovan.aimo.adp.sdk.AdsameSplashAdapter";
			
			break;
		case 110:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.RenrenApiAdapter";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.RenRenAdapter";
			info.interstitialType = 2;
			info.interstitialApiAdapter = "com.melrovan.aimo.adp.a2.RenrenInterstitialApiAdapter";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.RenRenInterstitalAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 114:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.AdWalkerInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 115:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.BeiJingMobileApiAdapter";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.BeiJingMoblieAdAdapter";
			info.interstitialType = 2;
			info.interstitialApiAdapter = "com.melrovan.aimo.adp.a2.BeiJingMobileInterstitialApiAdapter";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 128:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 0;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.melrovan.aimo.adp.sdk.AdColonyVideoAdapter";
			info.videoFlag = 0;
			
			break;
		case 135:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.YuanChuangAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.YuanChuangInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 145:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.ZMediaAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.ZMediaInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 149:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.AdCocoaInterstitialAdapter";
			info.interstitialFlag = 1;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "";
			info.videoFlag = 1;
			
			break;
		case 163:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.melrovan.aimo.adp.sdk.AppLovinVideoAdapter";
			info.videoFlag = 1;
			
			break;
		case 164:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.melrovan.aimo.adp.sdk.TapJoyVideoAdapter";
			info.videoFlag = 1;
			
			break;
		case 165:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.AdShowAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.AdShowInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 166:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.DydInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 167:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.MediaVAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.MediaVInterstitialAdapter";
			info.interstitialFlag = 1;
			
			break;
		case 168:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.MobgiAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.MobgiInterstitialAdapter";
			info.interstitialFlag = 0;
			
			break;
		case 169:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 1;
			info.interstitialApiAdapter = "com.melrovan.aimo.adp.a2.AppcoachSInterstitalAdapter";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			
			break;
		case 170:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.melrovan.aimo.adp.sdk.PhunwareVideoAdapter";
			info.videoFlag = 1;
			
			break;
		case 174:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.melrovan.aimo.adp.sdk.BeiDuoAdapter";
			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.melrovan.aimo.adp.sdk.BeiDuoInterstitialAdapter";
			info.interstitialFlag = 0;
			break;
		// This case has no break and falls into default, which only breaks, so the result is the
		// same as with a break.
		case 2000:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.melrovan.aimo.adp.a2.AimoS2sAdapter";
			info.bannerSdkAdapter = "";
			info.interstitialType = 1;
			info.interstitialApiAdapter = "com.melrovan.aimo.adp.a2.AimoItlAdapter";
			info.interstitialSdkAdapter = "";
			info.interstitialFlag = 1;
			
			info.videoType = 1;
			info.videoApiAdapter = "com.melrovan.aimo.adp.a2.AimoS2sVideoAdapter";
			info.videoSdkAdapter = "";
			info.videoFlag = 1;
			
			info.splashType = 1;
			info.splashApiAdapter = "com.melrovan.aimo.adp.a2.AimoS2sAdapter";
			info.splashSdkAdapter = "";
		default:
			break;
		}
		return info;
    }
	
	 /**
	  * Hashes the UTF-8 bytes of s and returns 32 lowercase hex characters, two per byte. It
	  * returns null if MD5 or UTF-8 is unavailable, and throws NullPointerException when s is
	  * null.
	  */
	 public static String md5(String s) {
         try {
                 MessageDigest  di = MessageDigest.getInstance("MD5");
                 di.reset();
                 di.update(s.getBytes("UTF-8"));
                 byte[] md5 = di.digest();
                 StringBuffer hexValue = new StringBuffer();
                 for ( int i = 0; i < md5.length; i++) {
                         // Masking turns the signed byte into 0 to 255, for example -1 becomes 255
                         // and gives "ff". Values below 16 get a leading zero, so 10 gives "0a"
                         // rather than "a".
                         int val = md5[i] & 0xff;
                         if (val < 16){
                                 hexValue.append("0");
                                 hexValue.append(Integer.toHexString(val));
                         } else {
                                 hexValue.append(Integer.toHexString(val));
                         }
                 }

                 return hexValue.toString();
         } catch (NoSuchAlgorithmException e){
                 return null;
         } catch (UnsupportedEncodingException e) {

		        e.printStackTrace();
		        return null;
		
		}
    }
	 

	 /**
	  * Starts UpdateService with the download details. If that service cannot be resolved for this
	  * app, it hands list and url to AdapterHelper.download instead. A null context returns
	  * without doing anything.
	  */
	 public static void launchUpdate(int install, String url, String banner,
				Context context, String pkg, String iurl, String rurl,
				String durl, List<String> list) {
			if ( context == null)
				return;

			Intent i = new Intent(context, UpdateService.class);
			PackageManager pm = context.getPackageManager();
			// resolveService returns null when no matching service component is declared, which
			// selects the fallback path.
			ResolveInfo info = pm.resolveService(i, 0);
			if (info == null) {
				AdapterHelper.download(context, list, url);
			} else {
				// Only the service path checks the URL. An empty or null URL shows a short toast
				// that includes the banner title and starts nothing.
				if ( url == null || url.equals("")) {
					Toast.makeText(context, "\""+banner+"\"下载地址存在异常", Toast.LENGTH_SHORT).show();
					return;
				}

				Intent intent = new Intent(context, UpdateService.class); // 创建Intent对象
				intent.putExtra("promptInstall", install);
				intent.putExtra("mogo_title", banner);
				intent.putExtra("mogo_link", url);
				// The four optional extras are added together once any of them is non-empty, so
				// some of them may be null or empty in the intent.
				if (!TextUtils.isEmpty(durl) || !TextUtils.isEmpty(iurl)
						|| !TextUtils.isEmpty(rurl) || !TextUtils.isEmpty(pkg)) {
					intent.putExtra("durl", durl);
					intent.putExtra("iurl", iurl);
					intent.putExtra("rurl", rurl);
					intent.putExtra("pkg", pkg);
				}

				context.startService(intent);
			}
		}
	 
	 /**
	  * Checks two SDK classes by name. When the first is present but the second is missing, it
	  * logs a warning in Chinese and English and, only on an emulator, shows a dialog. When the
	  * first class is absent, the method returns silently.
	  */
	 public static void checkBaiduSdk(Activity activity) {
			try {
				final String baiduSdk = "com.baidu.mobads.AdView";
				// Class.forName either returns a Class or throws, so this condition holds whenever
				// the class loads. The outer catch handles a missing class.
				if ( Class.forName(baiduSdk) != null ) {
					try {
						final String baiduSdkAdService = "com.baidu.mobads.AdService";
						// A missing second class throws ClassNotFoundException, which the inner
						// catch (Exception) handles by logging the warning.
						Class.forName(baiduSdkAdService);
						L.d("AdsNova SDK", baiduSdkAdService + " is exist");
					} catch (Exception e) {
						Log.e("AdsNova SDK", "您使用的百度SDK不是最佳版本。");
						Log.e("AdsNova SDK", "建议您使用在AdsNova官网下载(即AdsNovaSDK中附带)的百度SDK，");
						Log.e("AdsNova SDK", "此SDK是百度与AdsNova技术联调测试通过后双方认证的最稳定版本，");
						Log.e("AdsNova SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");
						
						Log.e("AdsNova SDK", "The Baidu SDK you are using is not the optimum one.");
						Log.e("AdsNova SDK", "An updated version from AdsNova website is highly recommanded.  It has passed the joint debugging and test of Baidu and AdsNova. A more stable version can best optimise your APP performance.");
						
						try{
							// The dialog needs a live activity and a true result from isEmulator.
							// On other devices only the log lines appear.
							if (activity != null && !activity.isFinishing() && isEmulator(activity)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setMessage("您使用的百度SDK不是最佳版本。"
											+ "建议您使用在AdsNova官网下载(即AdsNovaSDK中附带)的百度SDK，"
											+ "此SDK是百度与AdsNova技术联调测试通过后双方认证的最稳定版本，"
											+ "可以最大程度的保证广告的正常展示及您的APP稳定运行。")
									.setTitle("提示")
									.setPositiveButton("确认",
											new PositiveClickListener())
									.setNegativeButton("取消",
											new NegativeClickListener());
							AlertDialog dialog = builder.create();
							// TYPE_SYSTEM_ALERT places the dialog in a system window. Any
							// exception raised while building or showing it is swallowed by the
							// surrounding catch.
							dialog.getWindow().setType(
									WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
							dialog.show();
						}}catch(Exception ex){}
					}
				}
			} catch (ClassNotFoundException e) {
			}
		}

		/**
		 * Use to shield zoom control
		 */
		public static void disableZoomControls(WebSettings wSet, WebView webView) {
			// On API 11 and later the built-in setting hides the zoom controls. Earlier versions
			// fall back to replacing a private WebView field.
			boolean result = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				wSet.setDisplayZoomControls(false);
				result = true;
			}
			if (!result) {
				try {
					// Reflection installs a ZoomButtonsController whose controls are GONE into the
					// WebView's private field. If the field is missing or inaccessible, the error
					// is only printed and the controls are left unchanged.
					Field zoomField = WebView.class.getDeclaredField("mZoomButtonsController");
					zoomField.setAccessible(true);
					ZoomButtonsController zoomController = new ZoomButtonsController(webView);
					zoomController.getZoomControls().setVisibility(View.GONE);
					try {
						zoomField.set(webView, zoomController);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Returns the opened asset stream, or null if it cannot be opened, after logging the
		 * error. The caller owns the stream and must close it.
		 */
		public static InputStream openAsset(Context context, String filePath){
			InputStream open = null;
			AssetManager assetManager = context.getResources().getAssets();
			try {
				open = assetManager.open(filePath);
			} catch (IOException e) {
				e.printStackTrace();
				L.e("AdsNova SDK", "Read assets images error" + e.getMessage());
				return null;
    		}
    		return open;
    	}
		
		/**
		 * True only when json parses as a JSON object containing the key "rts". Null, malformed
		 * text or a top-level array all give false, because every exception is caught.
		 */
		public static boolean hasRtsKey(String json) {
			try {
				JSONObject jo = new JSONObject(json);
				if ( jo.has("rts")) 
					return true;
			} catch (Exception e) {
			}
			return false;
		}

		/**
		 * Returns the MD5 hex digest of aMessage, and "" for null, empty input or a missing MD5
		 * algorithm.
		 */
		public static String convertToHex(String aMessage){
			try{
			if (TextUtils.isEmpty(aMessage))
				return "";
			// This 15-character value is not hashed. Doubling it and appending "00" gives 32
			// characters, the same length as a hex digest.
			if(aMessage.equals("000000000000000"))
				return aMessage+aMessage+"00";
			// getBytes() uses the platform default charset, whereas md5 uses UTF-8. Non-ASCII
			// input can therefore hash differently from md5.
			byte[] buf = aMessage.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] md5 = md.digest(buf);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < md5.length; ++i) {
				// Adding 256 has the same effect as masking with 0xff. For example, -16 becomes
				// 240, which gives "f0".
				int temp = md5[i];
				if (temp < 0)
					temp += 256;
				if (temp < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(temp));
			}
			return sb.toString();
			}catch(NoSuchAlgorithmException e){
				e.printStackTrace();
			}
	    	return "";
	    }
		
		/**
		 * Produces the same 32 lowercase hex characters as convertToHex for ordinary input, but by
		 * nibble lookup. It has none of convertToHex's special cases: null input throws
		 * NullPointerException, and a missing MD5 algorithm returns null.
		 */
		public static String encrypt(String message){
		    	
        	byte[] bytes = message.getBytes();
        	try
        	{
        		// substitution alphabet for the digest nibbles (placeholder)
        		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        		MessageDigest digest = MessageDigest.getInstance("MD5");
        			digest.update(bytes);
        		byte[] hash = digest.digest();
        		char[] out = new char[32];
        		int i = 0;
        		for (int j = 0; j < 16; j++)
        		{	
        			byte k = hash[j];
        			// k is sign-extended to an int, but shifting and masking with 0xF still gives
        			// the high nibble. For k = -16 (0xF0), k >>> 4 masked gives 15, so 'f' is
        			// written, and k & 0xF gives 0, so '0' is written.
        			out[(i++)] = hexDigits[(0xF & k >>> 4)];
        			out[(i++)] = hexDigits[(k & 0xF)];
        		}
        		return new String(out);
        	}
        	catch (NoSuchAlgorithmException e)
        	{
        	}
        	return null;
		}
		
		/**
		 * Reads the package name from an APK file on disk without installing it. It returns null
		 * when the archive at path cannot be parsed.
		 */
		public static String getApkPackageName(Context context, String path){
	        PackageManager packageManager = context.getPackageManager();
	        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
	        if (packageInfo != null) {
	            return packageInfo.applicationInfo.packageName;
	        }
	        return null;
	    }
		
		/**
		 * Reports true when the telephony device ID is all zeros or the build model is "sdk" or
		 * "google_sdk". Any exception, such as a missing phone-state permission or an absent
		 * telephony service, leaves the result false.
		 */
		public static boolean isEmulator(Context context) {
		        boolean emulator = false;
		        try {
		            final TelephonyManager tm = (TelephonyManager) context
		                    .getSystemService(Context.TELEPHONY_SERVICE);
		        	// A null device ID is not treated as an emulator by itself. The model check
		        	// still runs.
		        	String deviceId = tm.getDeviceId();
					if (deviceId != null && deviceId.equals("000000000000000")) {
						emulator = true;
					} else if (Build.MODEL.equals("sdk")
						|| Build.MODEL.equals("google_sdk")) {
						emulator = true;
					} else {
						emulator = false;
					}
		            
		        } catch(Exception e) {}
		        return emulator;
		    }
}
