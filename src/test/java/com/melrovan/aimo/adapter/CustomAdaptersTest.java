/*
 * Runs two custom adapter subclasses through AimoCore and AimoSplashCore, using configs served by
 * AdStandIn from a temporary folder. Each adapter adds every instance to a static list, cleared in
 * setUp, so a test can wait for the core to build the expected number and then drive the one it
 * wants. The tests check which APPID values reach an adapter and that the cores move to the next
 * ration on timeout or failure. They also check that click, show and close reach the stub server,
 * whose event list has() searches.
 */
package com.melrovan.aimo.adapter;

import static com.melrovan.aimo.AdStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.melrovan.aimo.AdStandIn;
import com.melrovan.aimo.controller.AimoCore;
import com.melrovan.aimo.itl.AimoConfigInterface;
import com.melrovan.aimo.model.obj.Ration;
import com.melrovan.aimo.splash.AimoSplashCore;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Integrators' custom interstitial and splash adapters, run by the cores as an app uses them. */
@RunWith(RobolectricTestRunner.class)
public class CustomAdaptersTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private AdStandIn server;
    private Activity activity;
    private FrameLayout container;

    /** Answers when APPID-1 is "ok", else never. */
    public static class Itl extends AimoInterstitialCustomEventPlatformAdapter {
        /**
         * Static, so it outlives a single test; setUp clears it before each one.
         */
        static final List<Itl> made = new ArrayList<>();
        String appid1;
        String appid2;
        boolean shown;
        boolean cleared;

        public Itl(AimoConfigInterface configInterface, Ration ration) {
            super(configInterface, ration);
            made.add(this);
        }

        @Override
        public void startRequestInterstitialAd() {
            // Records both APPIDs as read from the ration key; the test shows that a key which is
            // not JSON gives an empty string.
            appid1 = getAPPID_1();
            appid2 = getAPPID_2();
            // Only an APPID-1 of ok reports success; otherwise the adapter stays silent, so the
            // test can trigger requestTimeOut itself.
            if (appid1.equals("ok")) {
                notifyAdsmogoAdRequestAdSuccess();
            }
        }

        @Override
        public void startShowInterstitialAd() {
            shown = true;
            notifyAdsmogoAdShowSuccess();
        }

        @Override
        public void onFinishClearCache() {
            cleared = true;
        }
    }

    /** Fails when APPID-1 is "fail", else puts a view into the container. */
    public static class Splash extends AimoSplashCustomEventPlatformAdapter {
        static final List<Splash> made = new ArrayList<>();
        Activity activity;
        View view;
        boolean cleared;

        public Splash(AimoConfigInterface configInterface, Ration ration) {
            super(configInterface, ration);
            made.add(this);
        }

        @Override
        public void startSplashAd() {
            // An APPID-1 of fail reports failure at once, which sends the core on to the next
            // ration.
            if (getAPPID_1().equals("fail")) {
                notifyAdsmogoAdRequestAdFail();
                return;
            }
            // The view is built on the activity the adapter was given and added to its ad view
            // group, so the test can compare both with the container's state.
            activity = getAimoActivity();
            view = new View(activity);
            getAdViewGroup().addView(view);
            notifyAdsmogoAdShowSuccess();
        }

        @Override
        public void onFinishClearCache() {
            cleared = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // AdStandIn writes the config file, starts the stub and sets the aimo.server property, so
        // cores created afterwards talk to it.
        server = new AdStandIn(tmp.getRoot());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        Itl.made.clear();
        Splash.made.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean has(String event) {
        return server.stub.events().contains(event);
    }

    @Test
    public void customInterstitialTimesOutThenNextIsShownClickedAndClosesItselfAfter90s() throws Exception {
        String name = Itl.class.getName();
        // There are two rations of the same class. The first key is not JSON, so APPID-1 is empty
        // and that ad never answers. The second carries APPID-1 ok and APPID-2 two.
        server.config("ci", 128, name, "not json", 1, name, "{\"APPID-1\":\"ok\",\"APPID-2\":\"two\"}", 1);
        AimoCore core = new AimoCore(activity, "ci", 128, container);
        waitFor(() -> Itl.made.size() == 1);
        Itl silent = Itl.made.get(0);
        assertEquals("", silent.appid1);
        // Forcing the silent adapter's timeout makes the core construct a second Itl for the next
        // ration.
        silent.requestTimeOut();
        waitFor(() -> Itl.made.size() == 2);
        Itl itl = Itl.made.get(1);
        assertEquals("ok", itl.appid1);
        assertEquals("two", itl.appid2);

        core.showInterstitialAd();
        assertTrue(itl.shown);
        itl.notifyAdsmogoAdClicked();
        // Waits for both the 1/ and the 2/ event of this ration, whose ad id segment is empty.
        waitFor(() -> has("1/ci//" + name) && has("2/ci//" + name));
        // Running the close task directly, instead of waiting for its delay, leads to the cache
        // clear that sets cleared.
        new InterstitialCloseTask(itl).run();
        waitFor(() -> itl.cleared);
    }

    @Test
    public void splashCoreSkipsApiAndFailedRationThenShowsCountsClickAndCloses() throws Exception {
        String name = Splash.class.getName();
        // Rations in order: an API ration with the single ad x, a custom ration that fails, and a
        // custom ration that shows.
        server.config("sp", 32, "api", "{}", 66, name, "{\"APPID-1\":\"fail\"}", 1, name, "{}", 1).ad("sp", "x");
        new AimoSplashCore(activity, "sp", container);
        // Two Splash instances are expected: the failing one and the one that added its view.
        waitFor(() -> Splash.made.size() == 2 && container.getChildCount() == 1);
        Splash splash = Splash.made.get(1);
        assertSame(activity, splash.activity);
        assertSame(splash.view, container.getChildAt(0));
        splash.notifyAdsmogoAdClicked();
        waitFor(() -> has("2/sp//" + name));
        splash.notifyAdsmogoAdCloseed();
        waitFor(() -> splash.cleared);
        // No event beginning with 1/sp/ reaches the server for any ration, the API one included.
        assertTrue(server.stub.events().stream().noneMatch(e -> e.startsWith("1/sp/")));
    }
}
