/*
 * Stand-in for the ad company's config and ad server: a small local HTTP server (own code) that
 * the ad library reaches when the system property "aimo.server" names it. Endpoints:
 *   /config.mh?appid=&adtype=&country=&timestamp=  the stored config when its extra.timestamp is
 *       newer than the one asked with, else an empty body; configs come from a JSON file
 *       {"<appid>/<adtype>/<country>": {config}}, read again on each request
 *   /files/<name>   a file of the files folder (downloads); a "Range: bytes=N-" request gets 206
 *       and the bytes from N on (416 when N is past the end), as a file server answers a resume
 *   /report/...     a report url: answers "ok"
 *   /ad.mh?appid=...  the next of the app id's ads (the file's "ads": {"<appid>": [ad, ...]}), in
 *       turn, with a new "sessionid" ("s1", "s2", ...); an empty body when it has none
 *   /Event.mh?type=&appid=&sessionid=&adid=  an ad event; events() reads them back
 *   (these two are not in hits())
 * Every request's path and query is recorded; hits() reads them back. More endpoints: add a
 * context in start().
 * Run (after mvn -q -B test-compile): mvn -q -B exec:java -Dexec.classpathScope=test -Dexec.mainClass=adserver.AdServerStub
 *      -Dexec.args="stubs/adserver/configs.json /tmp/files 8123"   (config file, files folder, port)
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdServerStub {
    private final File configFile;
    private final File filesDir;
    private final List<String> hits = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    /** Milliseconds the config answer waits, to let a run see a late answer. */
    public volatile long configDelayMs;

    public AdServerStub(File configFile, File filesDir) {
        this.configFile = configFile;
        this.filesDir = filesDir;
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public AdServerStub start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/config.mh", recorded(this::config));
        server.createContext("/files/", recorded(ex -> {
            File f = new File(filesDir, ex.getRequestURI().getPath().substring("/files/".length()));
            byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            String range = ex.getRequestHeaders().getFirst("Range");
            if (!f.isFile() || range == null) {
                send(ex, f.isFile() ? 200 : 404, body);
                return;
            }
            int from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            if (from >= body.length) {
                send(ex, 416, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            send(ex, 206, Arrays.copyOfRange(body, from, body.length));
        }));
        server.createContext("/report/", recorded(ex -> send(ex, 200, "ok".getBytes())));
        server.createContext("/ad.mh", ex -> send(ex, 200, ad(query(ex).get("appid"))));
        server.createContext("/Event.mh", ex -> {
            Map<String, String> q = query(ex);
            synchronized (events) {
                events.add(q.get("type") + "/" + q.get("appid") + "/" + q.get("sessionid") + "/" + q.get("adid"));
            }
            send(ex, 200, "ok".getBytes());
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** e.g. "http://127.0.0.1:8123", the value for the "aimo.server" property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The path and query of each request so far, oldest first. */
    public List<String> hits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }

    public static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    public static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        } catch (IOException e) {
            // the client closed early (e.g. a length probe)
        }
    }

    /** One endpoint's answer; an exception answers 500. */
    public interface Endpoint {
        void handle(HttpExchange ex) throws Exception;
    }

    private HttpHandler recorded(Endpoint handler) {
        return ex -> {
            synchronized (hits) {
                hits.add(ex.getRequestURI().toString());
            }
            try {
                handler.handle(ex);
            } catch (Exception e) {
                send(ex, 500, String.valueOf(e).getBytes());
            }
        };
    }

    private void config(HttpExchange ex) throws Exception {
        Map<String, String> q = query(ex);
        Thread.sleep(configDelayMs);
        JSONObject all = new JSONObject(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8));
        JSONObject conf = all.optJSONObject(q.get("appid") + "/" + q.get("adtype") + "/" + q.get("country"));
        boolean newer = conf != null
                && number(conf.getJSONObject("extra").optString("timestamp")) > number(q.get("timestamp"));
        send(ex, 200, newer ? conf.toString().getBytes(StandardCharsets.UTF_8) : new byte[0]);
    }

    private final List<String> events = new ArrayList<>();
    private final Map<String, Integer> served = new HashMap<>();
    private int sessions;

    /** The ad events so far, oldest first, each "type/appid/sessionid/adid". */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private synchronized byte[] ad(String appid) {
        try {
            JSONArray ads = new JSONObject(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8))
                    .getJSONObject("ads").getJSONArray(appid);
            int n = served.merge(appid, 1, Integer::sum) - 1;
            JSONObject ad = new JSONObject(ads.getJSONObject(n % ads.length()).toString());
            return ad.put("sessionid", "s" + ++sessions).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void main(String[] args) throws Exception {
        AdServerStub stub = new AdServerStub(new File(args[0]), new File(args[1]))
                .start(args.length > 2 ? Integer.parseInt(args[2]) : 0);
        System.out.println("ad server stand-in at " + stub.url());
        Thread.currentThread().join();
    }
}
