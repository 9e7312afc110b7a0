/*
 * Checks how AimoCore and AimoSplashCore get their config: from the server through the stub, from
 * the static RAM cache, and from the copy saved on the device. setUp writes a config file keyed
 * appid/type/country, starts AdServerStub on it, points aimo.server at it and clears the RAM cache
 * so no earlier entry remains. serverHas rewrites that file between steps. Each config has a
 * timestamp and one type-66 ration named r plus that timestamp, so newest() and the logged ration
 * name reveal which copy a core used. Splash tests set the stub's config delay to answer before or
 * after the splash window.
 */
package com.melrovan.aimo.controller;

import static com.melrovan.aimo.AdStandIn.waitFor;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;

import adserver.AdServerStub;

import com.melrovan.aimo.av.AvConfigHelper;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigCenter;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigData;
import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigDataList;
import com.melrovan.aimo.controller.adsmogoconfigsource.ConfigSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.fast.RamSource;
import com.melrovan.aimo.controller.adsmogoconfigsource.normal.ServiceSource;
import com.melrovan.aimo.splash.AimoSplashCore;
import com.melrovan.aimo.util.AimoUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The config part of the cores: the normal and fast source chains against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AimoCoreConfigTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final String country = Locale.getDefault().getCountry();
    private AdServerStub stub;
    private File configs;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        configs = tmp.newFile("configs.json");
        // The file must exist before the stub starts, so it is first filled with an unrelated
        // entry.
        serverHas("none", 2, "0");
        stub = new AdServerStub(configs, tmp.getRoot()).start(0);
        System.setProperty("aimo.server", stub.url());
        AimoConfigCenter.ramConfig.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    @After
    public void tearDown() {
        stub.stop(); // "aimo.server" stays on this machine for the cores' late requests
    }

    private static String config(String timestamp) {
        // For example, timestamp 5 yields one ration named r5, so tried("r5") shows that this
        // config was served.
        return "{\"extra\":{\"timestamp\":\"" + timestamp + "\"},\"rations\":[{\"name\":\"r" + timestamp
                + "\",\"key\":\"{}\",\"type\":66}]}";
    }

    private void serverHas(String appid, int type, String timestamp) throws Exception {
        // Overwrites the whole file, so only one appid/type/country entry is present at a time.
        Files.write(configs.toPath(), ("{\"" + appid + "/" + type + "/" + country + "\":" + config(timestamp) + "}").getBytes());
    }

    /**
     * Path and query of the most recent request the stub received.
     */
    private String lastHit() {
        return stub.hits().get(stub.hits().size() - 1);
    }

    private static AimoConfigDataList list(AimoCore core) {
        return core.getAimoConfigCenter().adsMogoConfigDataList;
    }

    private static String newest(AimoCore core) {
        AimoConfigData data = list(core).getCurConfigData();
        // Null while no config has been listed yet.
        return data == null ? null : data.getExtra().timestamp;
    }

    @Test
    public void normalChainFetchesThenServesFromRamThenFromRomRefreshedByServer() throws Exception {
        serverHas("app", 2, "5");
        AimoCore first = new AimoCore(activity, "app", 2, container);
        waitFor(() -> "5".equals(newest(first)));
        // A first fetch sends an empty timestamp, and the answer is also saved on the device, as
        // readConfig confirms.
        assertEquals("/config.mh?appid=app&adtype=2&country=" + country + "&timestamp=", lastHit());
        assertEquals("5", AvConfigHelper.readConfig(activity, "app", "2", country).getExtra().timestamp);

        AimoCore second = new AimoCore(activity, "app", 2, container);
        waitFor(() -> "5".equals(newest(second)));
        // The second core is served from the RAM cache, so the stub still has a single hit.
        assertEquals(1, stub.hits().size());

        // With RAM cleared, the third core asks the server with the saved timestamp 5 and gets 6;
        // the list still holds only one config.
        AimoConfigCenter.ramConfig.clear();
        serverHas("app", 2, "6");
        AimoCore third = new AimoCore(activity, "app", 2, container);
        waitFor(() -> "6".equals(newest(third)));
        assertTrue(lastHit().endsWith("timestamp=5"));
        assertEquals(1, list(third).getCount());
    }

    private AimoSplashCore splashWithRom5AndServer6(long serverDelayMs) throws Exception {
        // The saved config has timestamp 5 and the server offers 6; the delay decides whether the
        // server answer comes within the splash window.
        AvConfigHelper.saveConfig(activity, "sp", "32", country, config("5"));
        serverHas("sp", 32, "6");
        stub.configDelayMs = serverDelayMs;
        return new AimoSplashCore(activity, "sp", container);
    }

    private static boolean tried(String ration) {
        return ShadowLog.getLogsForTag("AdsMOGO SDK").stream().anyMatch(l -> l.msg.equals("trying ration " + ration + " type 66"));
    }

    @Test
    public void splashWindowServerAnswerReplacesRomConfig() throws Exception {
        AimoSplashCore core = splashWithRom5AndServer6(0);
        // Checked right after construction, while the splash window is still open.
        assertTrue(AimoUtil.splashInTime);
        waitFor(() -> "6".equals(newest(core)) && tried("r6"));
        // The server answer within the window replaces the saved config before any ration is
        // tried, so r5 never runs; the request carried timestamp 0.
        assertFalse(tried("r5"));
        assertTrue(AimoUtil.romConfigLoaded);
        assertTrue(lastHit().endsWith("timestamp=0"));
        assertEquals(1, list(core).getCount());
    }

    @Test
    public void serverAnswerAfterSplashTimeoutIsAppended() throws Exception {
        AimoSplashCore core = splashWithRom5AndServer6(1500);
        // With a 1500 ms delay the saved r5 is tried first, and the late answer is added as a
        // second entry without its ration being tried.
        waitFor(() -> list(core).getCount() == 2 && tried("r5"));
        assertFalse(AimoUtil.splashInTime);
        // getConfig(false) still returns the saved 5, while newest reports the appended 6.
        assertEquals("5", list(core).getConfig(false).getExtra().timestamp);
        assertEquals("6", newest(core));
        assertFalse(tried("r6"));
    }

    @Test
    public void romConfigWithoutExtraStillAsksTheServer() throws Exception {
        // A saved config without extra has no timestamp, yet the server must still be asked.
        AvConfigHelper.saveConfig(activity, "sp", "32", country, "{\"rations\":[]}");
        serverHas("sp", 32, "6");
        new AimoSplashCore(activity, "sp", container);
        waitFor(() -> !stub.hits().isEmpty());
    }

    /**
     * ConfigSource that only counts refreshConfig calls, used as the next link of a chain.
     */
    private static ConfigSource counting(AimoCore core, int[] calls) {
        return new ConfigSource(core) {
            @Override
            public void refreshConfig() {
                calls[0]++;
            }
        };
    }

    @Test
    public void fastRomMissFallsThroughAndRamHitDropsNextSource() throws Exception {
        serverHas("sp", 32, "7");
        AimoSplashCore core = new AimoSplashCore(activity, "sp", container);
        waitFor(() -> "7".equals(newest(core)));
        // No saved config existed, so the fast chain fell through to the server.
        assertFalse(AimoUtil.romConfigLoaded);

        int[] calls = {0};
        RamSource ram = new RamSource(core);
        ram.nextSource = counting(core, calls);
        // RAM already holds the config from the first run, so the RamSource serves it, sets
        // nextSource to null and never calls it; the list count rises to 2.
        ram.refreshConfig();
        assertNull(ram.nextSource);
        assertEquals(0, calls[0]);
        assertEquals(2, list(core).getCount());
    }

    @Test
    public void failedFetchFallsBackOnlyWhileNothingIsListed() throws Exception {
        // No config is served for missing, so fetches for it fail.
        AimoCore core = new AimoCore(activity, "missing", 2, container);
        int[] fallbacks = {0};
        ServiceSource service = new ServiceSource(core);
        service.nextSource = counting(core, fallbacks);
        // With an empty list, the failed fetch hands over to nextSource once.
        service.refreshConfig();
        assertEquals(1, fallbacks[0]);

        list(core).addConfig(new AimoConfigData(config("1")));
        // Once a config is listed, a failed fetch no longer calls nextSource.
        service.refreshConfig();
        assertEquals(1, fallbacks[0]);
    }
}
