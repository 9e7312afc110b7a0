/*
 * Robolectric tests drive the utility bridge that AimoRMWebView exposes to page scripts, calling
 * its methods as a script would. They check what each call produces: the javascript: URL loaded
 * into the view, intents and services recorded by the shadow application, files written and
 * removed, and MediaStore inserts. setUp builds a fresh activity and view for every test and takes
 * the bridge from the shadow WebView by its registered name. script() drains the main looper
 * before reading, because the bridge's loads reach the view only once posted tasks run. A third
 * test passes three controller Parcelables through their CREATOR and back and compares the bytes.
 */
package com.melrovan.aimo.mriad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CalendarContract.Events;
import android.provider.MediaStore;

import com.melrovan.aimo.controller.service.UpdateService;
import com.melrovan.aimo.mriad.controller.AimoController;
import com.melrovan.aimo.mriad.controller.AimoUtilityController;
import com.melrovan.aimo.mriad.view.AimoRMWebView;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * The expected screenSize of 320 by 470 in the first test follows from the emulated screen these
 * qualifiers leave in place, so changing them changes that asserted init string.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class MriadBridgeTest {

    private Application app;
    private AimoRMWebView view;
    private AimoUtilityController bridge;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new AimoRMWebView(activity);
        activity.setContentView(view);
        // The cast fails at setup if an object of another type is registered under this interface
        // name.
        bridge = (AimoUtilityController) shadowOf(view).getJavascriptInterface("ADSMOGOUtilityControllerBridge");
    }

    private String script() {
        // Without this idle, getLastLoadedUrl could still return the URL from an earlier call,
        // because the bridge's load has not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void bridgeCallsFromTheScript() throws Exception {
        // One activity is registered for a plain/text SEND intent and fine location is granted, so
        // the init event below lists 'sms' and 'location'; the branches test shows both drop out
        // without these.
        Intent send = new Intent(Intent.ACTION_SEND).setType("plain/text");
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "mail";
        ri.activityInfo.name = "mail.Send";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, ri);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // The max size is set before activate, so the init change event already carries maxSize
        // 300 by 200.
        bridge.setMaxSize(300, 200);
        bridge.activate("default");
        String init = script();
        assertEquals("javascript:window.mogoview.fireChangeEvent({ state: 'default', network: 'cell',"
                + " size: { width: 0, height: 0 }, maxSize: { width: 300, height: 200 }, screenSize: { width: 320, height: 470 },"
                + " defaultPosition: { x:0, y: 0, width: 0, height: 0 }, orientation:0,viewable: false,placementType: 'interstitial',"
                + "supports: [ 'level-1', 'level-2', 'screen', 'orientation', 'network', 'location', 'sms', 'phone','tel',"
                + " 'storePicture', 'video', 'audio', 'map', 'email' ] });", init);

        // onShowFull makes the bridge fire a change event that marks the ad as viewable.
        bridge.onShowFull();
        assertTrue(script().contains("fireChangeEvent({ viewable: true});"));

        ShadowApplication shadowApp = shadowOf(app);
        // getNextStartedActivity pops recorded starts in order, so each assert must follow its own
        // bridge call.
        bridge.makeCall("5551234");
        assertEquals(Uri.parse("tel:5551234"), shadowApp.getNextStartedActivity().getData());
        bridge.sendMail("a@b.c", "subject", "body");
        Intent mail = shadowApp.getNextStartedActivity();
        assertArrayEquals(new String[] {"a@b.c"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        bridge.sendSMS("5551234", "hello");
        assertEquals("hello", shadowApp.getNextStartedActivity().getStringExtra("sms_body"));
        // Start and end are passed as yyyyMMddHHmm strings and arrive in the insert intent as
        // epoch milliseconds; the expected values are parsed with the same pattern in the default
        // time zone.
        bridge.createEvent("202601021030", "202601021130", "title", "desc", "loc");
        Intent event = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmm");
        assertEquals(fmt.parse("202601021030").getTime(), event.getLongExtra(Events.DTSTART, 0));
        assertEquals(fmt.parse("202601021130").getTime(), event.getLongExtra(Events.DTEND, 0));

        // The two middle arguments are empty here and the UpdateService start still happens,
        // carrying the link, package and return URL as extras.
        bridge.monitorDownloadInstallRun("com.ad.app", "http://127.0.0.1/app.apk", "", "", "http://127.0.0.1/r");
        Intent service = shadowApp.getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://127.0.0.1/app.apk", service.getStringExtra("mogo_link"));
        assertEquals("com.ad.app", service.getStringExtra("pkg"));
        assertEquals("http://127.0.0.1/r", service.getStringExtra("rurl"));

        // The method copies a classpath resource to a file and returns that file's path;
        // deleteOldAds then removes the copy again.
        String copy = bridge.copyTextFromJarIntoAssetDir("robolectric.properties", "js");
        assertEquals("sdk=35", new String(Files.readAllBytes(new File(copy).toPath())).trim());
        bridge.deleteOldAds();
        assertFalse(new File(copy).exists());

        // A 4 by 3 PNG is served from a local server bound to port 0, so the OS picks a free port
        // and storePicture makes a real HTTP fetch.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            bridge.storePicture("http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png");
            // The fetch finishes off the calling thread, so the loop polls for the scanner
            // broadcast for up to 100 × 50 ms = 5 s before the asserts read it.
            for (int i = 0; i < 100 && shadowApp.getBroadcastIntents().isEmpty(); i++) {
                Thread.sleep(50);
            }
        } finally {
            // Stopping in finally frees the port even if the wait throws.
            server.stop(0);
        }
        // the image was fetched, put into MediaStore and handed to the media scanner
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowApp.getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void branches() {
        ShadowApplication shadowApp = shadowOf(app);
        // An empty number fires an error event back to the script, and no activity is started.
        bridge.makeCall("");
        assertEquals("javascript:window.mogoview.fireErrorEvent(\"Bad Phone Number\", \"makeCall\");", script());
        assertNull(shadowApp.getNextStartedActivity());

        // no send activity resolves and no location permission: neither is announced
        bridge.activate("default");
        String init = script();
        assertFalse(init, init.contains("'sms'"));
        assertFalse(init, init.contains("'location'"));

        // An empty package, an empty link, or the empty-and-null pattern in the third call each
        // leave no UpdateService start recorded.
        bridge.monitorDownloadInstallRun("", "http://127.0.0.1/a.apk", "d", "i", "r");
        bridge.monitorDownloadInstallRun("com.ad.app", "", "d", "i", "r");
        bridge.monitorDownloadInstallRun("com.ad.app", "http://127.0.0.1/a.apk", "", null, "");
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void parcelablesRoundTrip() {
        // The raw bytes are grouped one line per type, in the order the creators run: four ints,
        // then int, int, float, int, then four ints and two strings.
        Parcel in = Parcel.obtain();
        in.writeInt(1); in.writeInt(2); in.writeInt(3); in.writeInt(4);
        in.writeInt(1); in.writeInt(0xff00ff); in.writeFloat(0.5f); in.writeInt(0);
        in.writeInt(1); in.writeInt(0); in.writeInt(1); in.writeInt(0); in.writeString("normal"); in.writeString("exit");
        // Writes leave the position at the end, so the parcel is rewound before the creators read
        // it.
        in.setDataPosition(0);
        Parcel out = Parcel.obtain();
        for (Parcelable.Creator<?> creator : new Parcelable.Creator<?>[] {AimoController.Dimensions.CREATOR,
                AimoController.Properties.CREATOR, AimoController.PlayerProperties.CREATOR}) {
            ((Parcelable) creator.createFromParcel(in)).writeToParcel(out, 0);
        }
        // Reading must consume the whole parcel; a creator that reads too few or too many values
        // fails here or in the byte comparison.
        assertEquals(in.dataSize(), in.dataPosition());
        // Equal bytes show that each writeToParcel writes its fields in the same order and form
        // that its createFromParcel reads them.
        assertArrayEquals(in.marshall(), out.marshall());
    }
}
