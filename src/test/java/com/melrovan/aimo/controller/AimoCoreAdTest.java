/*
 * Drives AimoCore with API rations of type 66, whose ads come from AdStandIn, and checks banner
 * layout, the interstitial dialog and the events the stub records. events() counts exact matches
 * in the stub's event list, so a test can require an event exactly once. The cores work on other
 * threads, so each test waits with AdStandIn.waitFor or on a log line. Where nothing more may
 * arrive, it then sleeps briefly before asserting. Next stands in as a following ration so a test
 * can see that the core moved on.
 */
package com.melrovan.aimo.controller;

import static com.melrovan.aimo.AdStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.melrovan.aimo.AdStandIn;
import com.melrovan.aimo.adapter.AimoAdapter;
import com.melrovan.aimo.av.AimoWebView;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.model.obj.Ration;
import com.melrovan.aimo.mriad.view.AimoRMWebView;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The cores running the SDK's own API ads (ration type 66) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AimoCoreAdTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private AdStandIn server;
    private Activity activity;
    private FrameLayout container;

    /** A custom ration that only notes that it was tried. */
    public static class Next extends AimoAdapter {
        /**
         * Static counter, reset by the test that reads it before creating the core.
         */
        static int handled;

        public Next(AimoConfigInterface configInterface, Ration ration) {
            super(configInterface, ration);
        }

        /**
         * Only counts the call; the adapter never reports success or failure.
         */
        @Override public void handle() { handled++; }
        @Override public void finish() { }
        @Override public Ration click() { return null; }
    }

    @Before
    public void setUp() throws Exception {
        server = new AdStandIn(tmp.getRoot());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private long events(String event) {
        return Collections.frequency(server.stub.events(), event);
    }

    @Test
    public void bannerFillsContainerAndCountsOneClickWhenTheBrowserPageCompletes() throws Exception {
        server.config("bn", 2, "api", "{}", 66).ad("bn", "a1");
        AimoCore core = new AimoCore(activity, "bn", 2, container);
        // Waits until the banner is placed and its 1/ event has been recorded once.
        waitFor(() -> container.getChildCount() == 1 && events("1/bn/s1/a1") == 1);
        WebView banner = (WebView) container.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // The banner is sized 320 by 50 dp, converted with the display density; for example,
        // density 1.5 gives 480 by 75 pixels.
        assertEquals(Math.round(320 * density), banner.getLayoutParams().width);
        assertEquals(Math.round(50 * density), banner.getLayoutParams().height);

        // Simulates following the ad link, which starts an AimoWebView activity instead of loading
        // the URL in the banner.
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://127.0.0.1/a1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AimoWebView.class.getName(), intent.getComponent().getClassName());
        Activity browser = Robolectric.buildActivity(AimoWebView.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/a1", shadowOf(page).getLastLoadedUrl());
        // Opening the browser alone counts nothing.
        assertEquals(0, events("2/bn/s1/a1"));
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/a1");
        // Finishing the page a second time must not count again, which the 200 ms wait and the
        // recount below confirm.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/a1");
        waitFor(() -> events("2/bn/s1/a1") == 1 && events("2/bn//api") == 1);
        Thread.sleep(200);
        assertEquals(1, events("2/bn/s1/a1"));

        // a browser closed before its page completes lets go of the adapter
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://127.0.0.1/a1");
        ActivityController<AimoWebView> closed = Robolectric.buildActivity(AimoWebView.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // While the browser is open, the core's adapter stays in AdapterRegistry; destroying the
        // browser before onPageFinished removes it.
        assertTrue(AdapterRegistry.getAdapters().containsValue(core.adapter));
        closed.get().finish();
        closed.pause().stop().destroy();
        assertFalse(AdapterRegistry.getAdapters().containsValue(core.adapter));
    }

    @Test
    public void aBannerThatArrivesAfterItsActivityFinishedIsNotCountedAsShown() throws Exception {
        server.config("late", 2, "api", "{}", 66).ad("late", "a2");
        new AimoCore(activity, "late", 2, container);
        // The activity finishes before the ad arrives. The core still logs that it serves the
        // banner, but it must neither add the view nor send any event.
        activity.finish();
        waitForLog("Serving API type: banner");
        Thread.sleep(200);
        assertEquals(0, container.getChildCount());
        assertTrue(server.stub.events().isEmpty());
    }

    @Test
    public void anEmptyAdFailsTheApiRationAndTheNextIsTried() throws Exception {
        Next.handled = 0;
        server.config("empty", 2, "api", "{}", 66, Next.class.getName(), "{}", 1);
        new AimoCore(activity, "empty", 2, container);
        // The empty appid has a config but no ads, so the API ration fails and the next ration's
        // handle runs once.
        waitFor(() -> Next.handled == 1);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void apiInterstitialShowsFullScreenCountsClickAndClose() throws Exception {
        server.config("itl", 128, "api", "{}", 66).ad("itl", "i1");
        AimoCore core = new AimoCore(activity, "itl", 128, container);
        waitForLog("ad ready");
        // Becoming ready shows nothing; the dialog appears only on showInterstitialAd.
        assertNull(ShadowDialog.getLatestDialog());
        core.showInterstitialAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AimoRMWebView ad = (AimoRMWebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // A touch down at (1,1) acts as the click, after which the ad's and the ration's 1/ and 2/
        // events are all expected once.
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor(() -> events("1/itl/s1/i1") == 1 && events("1/itl//api") == 1 && events("2/itl//api") == 1
                && events("2/itl/s1/i1") == 1);
        assertTrue(core.adapter != null);
        dialog.dismiss();
        // Dismissing the dialog makes the core drop its adapter.
        waitFor(() -> core.adapter == null);
    }

    @Test
    public void aStaleInterstitialIsClearedAndNotShown() throws Exception {
        server.config("stale", 128, "api", "{}", 66).ad("stale", "i2");
        AimoCore core = new AimoCore(activity, "stale", 128, container);
        waitForLog("ad ready");
        // Triggering the stale timeout by hand clears the adapter, so the later showInterstitialAd
        // opens no dialog and sends no event.
        core.adapter.onStaleDatedTimeOut();
        waitFor(() -> core.adapter == null);
        core.showInterstitialAd();
        assertNull(ShadowDialog.getLatestDialog());
        Thread.sleep(200);
        assertTrue(server.stub.events().isEmpty());
    }

    /**
     * Polls the SDK's log tag for a message starting with the given text, for states that leave no
     * other observable trace.
     */
    private static void waitForLog(String start) throws InterruptedException {
        waitFor(() -> ShadowLog.getLogsForTag("AdsMOGO SDK").stream().anyMatch(l -> l.msg.startsWith(start)));
    }
}
