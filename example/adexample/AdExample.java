/*
 * Runs ExampleActivity under Robolectric from start to finish. It writes a config file with an API
 * banner ration, adapter rations for the interstitial and the splash, and one API ad. It then
 * starts AdServerStub on that file and points the library at it through the aimo.server property.
 * After the banner and splash containers fill, it replays taps on the splash, the banner link, the
 * in-app browser page and the interstitial, and prints the events the server recorded. Each wait
 * pumps the main looper so that callbacks posted from the library's background threads get to run.
 */
package adexample;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import adserver.AdServerStub;

import com.melrovan.aimo.av.AimoWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs ExampleActivity under Robolectric against the server stand-in on 127.0.0.1, plays the
 * user's taps and prints what each core did. Run:
 * mvn -q test -Dtest=AdExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
    /**
     * Prefixes every line with [example] so the run's narration stands apart from other console
     * output; the adapters print through it too.
     */
    static void say(String line) {
        System.out.println("[example] " + line);
    }

    @Test
    public void run() throws Exception {
        File dir = Files.createTempDirectory("adexample").toFile(), configs = new File(dir, "ads.json");
        // a config an ad type (rations: the API or the app's adapters), one API ad
        String at = "'demo/%d/" + Locale.getDefault().getCountry() + "':{'extra':{'timestamp':'1'},"
                + "'rations':[{'name':'%s','key':'{\"APPID-1\":\"example-1\"}','type':%d}]},";
        // There are three entries keyed demo/TYPE/COUNTRY. Type 2 gets ration type 66, which the
        // core treats as its API platform. Types 128 and 32 name the example adapter classes. The
        // country comes from the default locale, as it does for the core's config.
        Files.write(configs.toPath(), ("{" + String.format(at, 2, "api", 66)
                + String.format(at, 128, ExampleInterstitialAdapter.class.getName(), 1)
                + String.format(at, 32, ExampleSplashAdapter.class.getName(), 1)
                + "'ads':{'demo':[{'sid':'ad-1','ad_text':'Read more books','link_url':'http://127.0.0.1/books'}]}}")
                .getBytes("UTF-8"));
        AdServerStub server = new AdServerStub(configs, dir).start(0);
        // This is set before the activity is built, because each core starts loading its config in
        // its constructor.
        System.setProperty("aimo.server", server.url());

        final ExampleActivity app = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // A filled banner means one WebView in its container. The filled splash holds two
        // children: the content TextView plus the adapter's ad.
        waitFor(() -> app.banner.getChildCount() == 1 && app.splash.getChildCount() == 2);
        WebView banner = (WebView) app.banner.getChildAt(0);
        say("banner core: container holds the API banner, " + banner.getLayoutParams().width + "x"
                + banner.getLayoutParams().height + " px: " + shadowOf(banner).getLastLoadDataWithBaseURL().data);

        say("user taps the splash");
        // Child 1 is the splash ad; its click removes it, leaving only the content, which the next
        // wait checks for.
        app.splash.getChildAt(1).performClick();
        waitFor(() -> app.splash.getChildCount() == 1);

        say("user taps the banner");
        // Calls the banner's WebViewClient directly, as a link tap would; the browser Intent is
        // only recorded by Robolectric, not run.
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://127.0.0.1/books");
        Intent intent = shadowOf(app).getNextStartedActivity();
        say("banner core: opened " + intent.getComponent().getShortClassName() + " on " + intent.getStringExtra("link"));
        // Builds AimoWebView from that Intent and fires onPageFinished by hand, because
        // Robolectric loads no page.
        WebView page = (WebView) shadowOf(Robolectric.buildActivity(AimoWebView.class, intent).setup().get()).getContentView();
        shadowOf(page).getWebViewClient().onPageFinished(page, intent.getStringExtra("link"));
        say("in-app browser: page complete");

        say("app shows the interstitial");
        app.interstitialCore.showInterstitialAd();
        say("user taps the interstitial");
        ExampleInterstitialAdapter.ad.performClick();

        // Event reports go out from background threads, so this waits for the server's list to
        // reach six before printing.
        waitFor(() -> server.events().size() == 6);
        say("ad server's events (type/appid/session/ad; 1 shown, 2 clicked):");
        for (String event : server.events()) {
            say("  " + event);
        }
        server.stop();
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper each time. It
     * returns quietly if the condition never holds, and a final idle runs anything posted after
     * the last check.
     */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
