/*
 * Connects JavaScript running in an ad web view to device features. The constructor creates five
 * sub-controllers that share this controller's view and context, and registers each one under its
 * own JavaScript name. The methods below either delegate to those sub-controllers or launch
 * Android intents for calendar, dialer, mail and SMS. Others start a download service or spawn a
 * thread that saves a picture. init gathers the sub-controllers' state and the view geometry into
 * one fireChangeEvent script and injects it back into the page, and stopAllListeners passes the
 * stop request on to all five sub-controllers.
 */
package com.melrovan.aimo.mriad.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.melrovan.aimo.controller.service.UpdateService;
import com.melrovan.aimo.mriad.view.AimoRMWebView;
import com.melrovan.aimo.util.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class AimoUtilityController extends AimoController {

	/**
	 * The five sub-controller fields hold the same instances that are registered with the page, so
	 * delegating methods and stopAllListeners act on the objects the script also calls.
	 */
	private AimoAssetController assetController;

	private AimoDisplayController displayController;

	private AimoLocationController locationController;

	private AimoNetworkController networkController;

	private AimoSensorController sensorController;

	/**
	 * Each sub-controller is built before it is registered, and the page reaches them only by the
	 * bridge names below, so renaming one of those strings cuts the script off from that
	 * controller.
	 */
	public AimoUtilityController(AimoRMWebView mogoView, Context context) {
		super(mogoView, context);

		this.assetController = new AimoAssetController(mogoView, context);
		this.displayController = new AimoDisplayController(mogoView, context);
		this.locationController = new AimoLocationController(mogoView, context);
		this.networkController = new AimoNetworkController(mogoView, context);
		this.sensorController = new AimoSensorController(mogoView, context);

		mogoView.addJavascriptInterface(assetController,
				"ADSMOGOAssetsControllerBridge");
		mogoView.addJavascriptInterface(displayController,
				"ADSMOGODisplayControllerBridge");
		mogoView.addJavascriptInterface(locationController,
				"ADSMOGOLocationControllerBridge");
		mogoView.addJavascriptInterface(networkController,
				"ADSMOGONetworkControllerBridge");
		mogoView.addJavascriptInterface(sensorController,
				"ADSMOGOSensorControllerBridge");
	}


	/**
	 * mode is only passed to L.d; the view receives false whatever mode is.
	 */
	@JavascriptInterface
	public void activate(String mode) {
		L.d("AdsMOGO SDK", "AimoUtilityController activate: " + mode);
		view.onRmAndAdRead(false);
	}

	@JavascriptInterface
	public String copyTextFromJarIntoAssetDir(String fileName,
			String assetDirectory) {

		return assetController.copyTextFromJarIntoAssetDir(fileName,
				assetDirectory);
	}

	/**
	 * start and end must match yyyyMMddHHmm (twelve digits: year, month, day, hour, minute) and
	 * are read in the default time zone.
	 */
	@JavascriptInterface
	public void createEvent(String start, String end, String title,
			String description, String location) {

		L.d("AdsMOGO SDK", "AimoUtilityController createEvent: start: " + start
				+ " end: " + end + " title: " + title + " body: "
				+ description + " location: " + location);
		
		try {
			Intent intent = null;
            // API 14 and later use ACTION_INSERT, older ones ACTION_EDIT; both carry the same
            // event extras through the event MIME type set below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                intent = new Intent(Intent.ACTION_INSERT);
            } else {
                intent = new Intent(Intent.ACTION_EDIT);
            }
            
            // These defaults survive whenever parsing fails; because end is parsed before either
            // value is assigned, a bad start or end leaves both at the current time.
            long startMillis = new Date().getTime();
            long endMillis = new Date().getTime();

            try{
            	SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmm");
            	Date startDate = fmt.parse(start);
                Date endDate = fmt.parse(end);
            	
                L.e("AdsMOGO SDK", ">>>>>>>>>>>>>>startDate:"+startDate);
            	
            	GregorianCalendar c = new GregorianCalendar();
            	c.setTime(startDate);
            	startMillis=c.getTimeInMillis();
            	c.setTime(endDate);
            	endMillis = c.getTimeInMillis();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			L.e("AdsMOGO SDK", ">>>>>>>>>>>>>>startMillis:"+startMillis);
			intent.setType("vnd.android.cursor.item/event");
			intent.putExtra(Events.DTSTART, startMillis);
            intent.putExtra(Events.DTEND, endMillis);
			intent.putExtra(Events.TITLE, title);
			intent.putExtra(Events.EVENT_LOCATION, location);
			intent.putExtra(Events.DESCRIPTION, description);
			// A failure here, such as no calendar activity, lands in the outer catch, and nothing
			// is reported back to the page.
			context.startActivity(intent);
		} catch (Exception e) {
			String message = "Error creating calendar: " + e.getMessage();
			L.e("AdsMOGO SDK", "MOGORM createEvent err:"+message);
		}

	}

	@JavascriptInterface
	public void deactivate(String mode) {
		L.d("AdsMOGO SDK", "AimoUtilityController deactivate: " + mode);
	}

	@JavascriptInterface
	public void deleteOldAds() {
		assetController.deleteOldAds();

	}

	/**
	 * Builds one object literal for window.mogoview.fireChangeEvent. Network and placementType are
	 * wrapped in single quotes, while size, maxSize, screenSize and orientation are inserted
	 * unquoted, so those getters must already return valid JavaScript.
	 */
	@JavascriptInterface
	public void init(float density, String placementType,
			boolean viewable) {

		String init = "window.mogoview.fireChangeEvent({ ";
		init += "state: 'default', ";
		init += "network: '" + networkController.getNetwork() + "', ";
		init += "size: " + displayController.getSize() + ", ";
		init += "maxSize: " + displayController.getMaxSize() + ", ";
		init += "screenSize: " + displayController.getScreenSize() + ", ";
		// Pixel geometry is divided by density and truncated: a view 301 px from the left at
		// density 2.0 gives x:150.
		init += "defaultPosition: { x:" + (int) (view.getLeft() / density)
				+ ", y: " + (int) (view.getTop() / density) + ", width: "
				+ (int) (view.getWidth() / density) + ", height: "
				+ (int) (view.getHeight() / density) + " }, ";

		init += ("orientation:" + displayController.getOrientation());

		init += (","+"viewable: " + (viewable?"true":"false") + ",");

		init += ("placementType: '" + placementType + "',");

		String supports = "supports: [ 'level-1', 'level-2', 'screen', 'orientation', 'network'";

		// Location is announced only when the location controller allows it and either the coarse
		// or the fine location permission is granted.
		boolean allowLocationServices = locationController
				.allowLocationServices()
				&& (context
						.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || context
						.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

		if (allowLocationServices) {
			supports += ", 'location'";
		}

		// sms/phone support is announced only when a send activity can be resolved
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "111" });
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "222");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "333");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PackageManager packageManager = context.getPackageManager();
		ResolveInfo ri = packageManager.resolveActivity(intent, 0);

		if (ri != null) {
			supports += ", 'sms', 'phone','tel'";
		}
		// storePicture, video, audio, map and email are announced on every call, whatever the
		// device can do.
		supports += ", 'storePicture'";
		supports += ", 'video'";
		supports += ", 'audio'";
		supports += ", 'map'";
		supports += ", 'email' ]";

		L.d("AdsMOGO SDK", "AimoUtilityController getSupports: " + supports);
		// Closes the supports array, the object literal and the call.
		init += supports + " });";

		L.d("AdsMOGO SDK", "AimoUtilityController init: injection: " + init);
		view.injectJavaScript(init);

	}

	/**
	 * A null or empty number raises "Bad Phone Number" to the page. Otherwise a tel: URI goes to
	 * whatever activity handles ACTION_VIEW, with FLAG_ACTIVITY_NEW_TASK because the context need
	 * not be an Activity.
	 */
	@JavascriptInterface
	public void makeCall(String phoneNumber) {
		L.d("AdsMOGO SDK", "AimoUtilityController makeCall: number: " + phoneNumber);
		Uri uri = phoneNumber == null || TextUtils.isEmpty(phoneNumber) ? null
				: Uri.parse("tel:" + phoneNumber);

		if (uri == null) {
			view.raiseError("Bad Phone Number", "makeCall");
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Returns without effect when the title or the link is empty, or when all three of durl, iurl
	 * and rurl are empty. The title parameter is sent as the "pkg" extra, while "mogo_title" is
	 * always "APK".
	 */
	@JavascriptInterface
	public void monitorDownloadInstallRun(final String mogo_title,final String mogo_link,final String durl,final String iurl,final String rurl) {
		if(TextUtils.isEmpty(mogo_title)||TextUtils.isEmpty(mogo_link)){
			return;
		}
		if(TextUtils.isEmpty(durl)&&TextUtils.isEmpty(iurl)&&TextUtils.isEmpty(rurl)){
			return;
		}
		try {
			Intent updateIntent = new Intent(context, UpdateService.class);
			updateIntent.putExtra("mogo_title","APK");
			updateIntent.putExtra("mogo_link",mogo_link);
			
			updateIntent.putExtra("durl",durl);
			updateIntent.putExtra("iurl",iurl);
			updateIntent.putExtra("rurl",rurl);
			
			updateIntent.putExtra("pkg",mogo_title);
			context.startService(updateIntent);
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "MOGORM monitorDownloadInstallRun err:" + e.getMessage());
			}
	}

	/**
	 * Tells the page the ad is now viewable.
	 */
	@JavascriptInterface
	public void onShowFull() {
		String injection = "window.mogoview.fireChangeEvent({ viewable: true});";

		L.d("AdsMOGO SDK", "AimoUtilityController onShowFull: injection: "
				+ injection);
		view.injectJavaScript(injection);

	}

	/**
	 * EXTRA_EMAIL takes a String array, so the single recipient is wrapped. There is no try/catch
	 * here, so an exception from startActivity goes back to the caller.
	 */
	@JavascriptInterface
	public void sendMail(String recipient, String subject, String body) {
		L.d("AdsMOGO SDK", "AimoUtilityController sendMail: recipient: " + recipient
				+ " subject: " + subject + " body: " + body);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { recipient });
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The recipient and the text travel as the "address" and "sms_body" extras on an ACTION_VIEW
	 * intent with the mms-sms directory type.
	 */
	@JavascriptInterface
	public void sendSMS(String destinationAddress, String text) {
		L.d("AdsMOGO SDK", "AimoUtilityController sendSMS: recipient: "
				+ destinationAddress + " body: " + text);
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("address", destinationAddress);
		sendIntent.putExtra("sms_body", text);
		sendIntent.setType("vnd.android-dir/mms-sms");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(sendIntent);
	}

	@JavascriptInterface
	public void setMaxSize(int w, int h) {
		displayController.setMaxSize(w, h);

	}

	/**
	 * message is only passed to L.e; no dialog is built here.
	 */
	@JavascriptInterface
	public void showAlert(String message) {
		L.e("AdsMOGO SDK", "AimoUtilityController showAlert" + message);
	}

	/**
	 * All five run inside one try, so an exception from one skips the ones after it and is
	 * discarded.
	 */
	@Override
	@JavascriptInterface
	public void stopAllListeners() {
		try {
			assetController.stopAllListeners();

			displayController.stopAllListeners();

			locationController.stopAllListeners();

			networkController.stopAllListeners();

			sensorController.stopAllListeners();

		} catch (Exception e) {
		}

	}

	/**
	 * The download runs on a new thread so the bridge call returns at once. The lock covers only
	 * creating and starting the thread, so two calls can still download at the same time.
	 */
	@JavascriptInterface
	public void storePicture(String url) {
		synchronized (this) {
			Thread thread = new StorePictureThread(this, url);
			thread.setName("[JavascriptInterface] storePicture");
			thread.start();
		}
	}
}
