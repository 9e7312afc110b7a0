package com.melrovan.aimo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import adserver.AdServerStub;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

/** Test helper: the server stand-in with the configs and ads a test gives it, pointed at by "aimo.server". */
public final class AdStandIn {
    public final AdServerStub stub;
    private final File file;
    private final JSONObject json = new JSONObject();

    public AdStandIn(File dir) throws Exception {
        file = new File(dir, "configs.json");
        json.put("ads", new JSONObject());
        write();
        stub = new AdServerStub(file, dir).start(0);
        System.setProperty("aimo.server", stub.url());
    }

    /** A config for appid and adType; rations are name, key, type triples. */
    public AdStandIn config(String appid, int adType, Object... rations) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < rations.length; i += 3) {
            list.put(new JSONObject().put("name", rations[i]).put("key", rations[i + 1]).put("type", rations[i + 2]));
        }
        json.put(appid + "/" + adType + "/" + Locale.getDefault().getCountry(),
                new JSONObject().put("extra", new JSONObject().put("timestamp", "1")).put("rations", list));
        return write();
    }

    /** An API ad of appid, with id adId. */
    public AdStandIn ad(String appid, String adId) throws Exception {
        JSONObject ad = new JSONObject().put("sid", adId).put("ad_text", "Ad " + adId)
                .put("link_url", "http://127.0.0.1/" + adId).put("ad_type", 1);
        json.getJSONObject("ads").put(appid, new JSONArray().put(ad));
        return write();
    }

    private AdStandIn write() throws Exception {
        Files.write(file.toPath(), json.toString().getBytes("UTF-8"));
        return this;
    }

    /** "aimo.server" keeps naming this machine, so a core's late request never reaches the real host. */
    public void stop() {
        stub.stop();
    }

    /** Runs the main looper until cond holds (at most 10 s): the cores' work comes from other threads. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
