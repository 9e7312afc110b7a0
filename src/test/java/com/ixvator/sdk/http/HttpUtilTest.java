/*
 * Exercises HttpUtil's query helpers, its GET call and its resumable file download against an
 * in-process HttpServer bound to a free loopback port. startServer fills a 100,000-byte pattern
 * and registers four handlers before each test, and stopServer shuts the server down after it.
 * Tests build their URLs from base. The /file handler honours the start offset of a Range header,
 * so a partial .tmp file can be resumed. The /whole handler always sends the full body, and
 * Recorder captures the listener callbacks that the download tests check.
 */
package com.ixvator.sdk.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;
    /**
     * Payload served by /file and /whole; at 100,000 bytes it is large enough for a download to
     * report several progress steps.
     */
    private final byte[] file = new byte[100_000];

    @Before
    public void startServer() throws Exception {
        // Byte i is the low eight bits of i*31. For example, i=9 gives 279, stored as 23, so
        // offsets differ and a chunk written in the wrong place fails assertArrayEquals.
        for (int i = 0; i < file.length; i++) file[i] = (byte) (i * 31);
        // Port 0 lets the system pick a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/text", ex -> {
            // Echoes the raw query string so httpGet's query argument can be checked, and sends
            // two lines to show how httpGet joins lines.
            byte[] body = ("query " + ex.getRequestURI().getQuery() + "\nsecond line\n").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        // A length of -1 sends the 404 with no body, which gives httpGet an error status.
        server.createContext("/missing", ex -> ex.sendResponseHeaders(404, -1));
        server.createContext("/file", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // Takes the start offset from a header like bytes=30000-, here 30000, and answers 206
            // with the remaining 70,000 bytes. Without Range it answers 200 from offset 0. Only
            // the start is parsed and any end value is ignored.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            ex.sendResponseHeaders(range == null ? 200 : 206, file.length - from);
            try (OutputStream out = ex.getResponseBody()) { out.write(file, from, file.length - from); }
        });
        // Ignores Range and always answers 200 with every byte, so a client resuming from a .tmp
        // file must notice the full response and start over.
        server.createContext("/whole", ex -> {
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(file); }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void parseAndBuildQuery() {
        // Per the assertions, a repeated key keeps its last value, percent escapes are decoded,
        // text before ? is skipped, and keys with an empty or absent value are left out.
        Bundle parsed = HttpUtil.parseQuery("http://host/path?a=1&empty=&b=x%20y&a=2&novalue");
        assertEquals("2", parsed.getString("a"));
        assertEquals("x y", parsed.getString("b"));
        assertFalse(parsed.containsKey("empty"));
        assertFalse(parsed.containsKey("novalue"));
        assertEquals(2, HttpUtil.parseQuery("a=1&b=2").size());

        Bundle one = new Bundle();
        one.putString("k y", "v&w");
        // A space encodes as + and & as %26, as in form URL encoding.
        assertEquals("k+y=v%26w", HttpUtil.buildQuery(one));
        Bundle two = new Bundle();
        two.putString("a", "1");
        two.putString("none", null);
        // A null value round-trips as the literal text null rather than being dropped.
        Bundle parsed2 = HttpUtil.parseQuery(HttpUtil.buildQuery(two));
        assertEquals("1", parsed2.getString("a"));
        assertEquals("null", parsed2.getString("none"));
        assertEquals("", HttpUtil.buildQuery(null));
    }

    @Test
    public void httpGetJoinsLinesAndAnswersNullOnError() {
        // Response lines are concatenated with no separator, so the trailing newline also
        // disappears.
        assertEquals("query a=1second line", HttpUtil.httpGet(base + "/text", "a=1"));
        // A 404 yields null rather than an exception.
        assertNull(HttpUtil.httpGet(base + "/missing", null));
    }

    @Test
    public void downloadFileInChunksResumesAndKnowsExistingFiles() throws Exception {
        String path = new File(tmp.getRoot(), "fresh.bin").getPath();
        Recorder fresh = new Recorder();
        assertTrue(HttpUtil.downloadFile(base + "/file", path, fresh));
        assertArrayEquals(file, Files.readAllBytes(new File(path).toPath()));
        // The data goes to path.tmp and is renamed on success, so no temp file remains.
        assertFalse(new File(path + ".tmp").exists());
        // Progress arrives as percentages; more than three strictly rising values show that the
        // 100,000 bytes came in several chunks.
        assertTrue(fresh.progress.size() > 3);
        for (int i = 1; i < fresh.progress.size(); i++) {
            assertTrue(fresh.progress.get(i) > fresh.progress.get(i - 1));
        }
        assertEquals(Arrays.asList(path), fresh.completed);

        String resumed = new File(tmp.getRoot(), "resumed.bin").getPath();
        // A 30,000-byte .tmp file makes the request start at offset 30000, so the first progress
        // report is already at least 30 percent.
        Files.write(new File(resumed + ".tmp").toPath(), Arrays.copyOf(file, 30_000));
        Recorder resume = new Recorder();
        assertTrue(HttpUtil.downloadFile(base + "/file", resumed, resume));
        assertArrayEquals(file, Files.readAllBytes(new File(resumed).toPath()));
        assertTrue(resume.progress.get(0) >= 30);

        Recorder existing = new Recorder();
        // When the target already exists, downloadFile returns false but still calls onComplete
        // with the path and reports no progress.
        assertFalse(HttpUtil.downloadFile(base + "/file", path, existing));
        assertEquals(Arrays.asList(path), existing.completed);
        assertTrue(existing.progress.isEmpty());
    }

    @Test
    public void downloadFileStartsOverWhenTheTempFileCannotBeResumed() throws Exception {
        String longer = new File(tmp.getRoot(), "longer.bin").getPath();
        // At 120,000 bytes the temp file is longer than the 100,000-byte payload, so it cannot be
        // a prefix and the download has to begin again.
        Files.write(new File(longer + ".tmp").toPath(), new byte[120_000]);
        assertTrue(HttpUtil.downloadFile(base + "/file", longer, new Recorder()));
        assertArrayEquals(file, Files.readAllBytes(new File(longer).toPath()));

        String ignored = new File(tmp.getRoot(), "ignored.bin").getPath();
        Files.write(new File(ignored + ".tmp").toPath(), Arrays.copyOf(file, 30_000));
        // /whole answers 200 to the range request; the result still matches, so the 30,000 temp
        // bytes were not kept in front of it.
        assertTrue(HttpUtil.downloadFile(base + "/whole", ignored, new Recorder()));
        assertArrayEquals(file, Files.readAllBytes(new File(ignored).toPath()));
    }

    /**
     * Listener that records progress percentages and completed paths; isCancelled returns false,
     * so downloads run to the end.
     */
    private static final class Recorder implements DownloadListener {
        final List<Integer> progress = new ArrayList<>();
        final List<String> completed = new ArrayList<>();

        @Override public void onComplete(String localPath) { completed.add(localPath); }
        @Override public void onRedirected(String url) { }
        @Override public void onProgress(int percent, int fileSize) { progress.add(percent); }
        @Override public boolean isCancelled() { return false; }
        @Override public void onCancelled() { }
        @Override public void onFailed(int code) { }
    }
}
