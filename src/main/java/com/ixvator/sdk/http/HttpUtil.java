/*
 * Converts URL query strings to and from Android Bundles, fetches text over HTTP GET, and
 * downloads files that can resume from a partial copy, all through HttpURLConnection with logging
 * via Logger. httpGet passes fixed timeouts to httpGetWithTimeouts. downloadFile reports redirect,
 * progress, completion, cancellation and failure to a DownloadListener. Both network methods loop
 * and try again after an exception, giving up after 40 failed attempts. Only downloadFile pauses
 * with retryDelay between attempts. The class keeps no mutable state, only constants.
 */
package com.ixvator.sdk.http;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class HttpUtil {
    private static final String TAG = HttpUtil.class.getSimpleName();

    /**
     * Base pause in milliseconds between download attempts.
     */
    private static final int NET_INTERVAL = 3000;

    /**
     * Attempts 1 to 4 wait a flat 3000 ms, and later attempts wait linearly longer: retry 5 waits
     * 15000 ms and retry 10 waits 30000 ms.
     */
    private static int retryDelay(int i) {
        return i < 5 ? NET_INTERVAL : i * NET_INTERVAL;
    }

    /**
     * Only text after the first '?' is parsed, and a null url gives an empty Bundle. A pair with
     * no '=' or an empty value is dropped, because split discards trailing empty strings, so "a="
     * has length 1. A value that itself holds '=' is cut there: "k=a=b" stores "a". A repeated key
     * keeps its last value.
     */
    public static Bundle parseQuery(String url) {
        Bundle bundle = new Bundle();
        if (url != null) {
            int queryStart = url.indexOf("?");
            if (queryStart >= 0) {
                url = url.substring(queryStart + 1);
            }
            for (String pair : url.split("&")) {
                String[] keyValue = pair.split("=");
                if (keyValue.length >= 2) {
                    bundle.putString(URLDecoder.decode(keyValue[0]), URLDecoder.decode(keyValue[1]));
                }
            }
        }
        return bundle;
    }

    /**
     * Pairs come out in keySet iteration order. A missing or non-String value reads as null from
     * getString and is sent as the text "null".
     */
    public static String buildQuery(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (first) {
                first = false;
            } else {
                stringBuilder.append("&");
            }
            stringBuilder.append(URLEncoder.encode(String.valueOf(key))).append("=").append(URLEncoder.encode(String.valueOf(bundle.getString(key))));
        }
        return stringBuilder.toString();
    }

    /**
     * Connect timeout is 5 s and read timeout is 3 s, and the whole body is read.
     */
    public static String httpGet(String url, String query) {
        return httpGetWithTimeouts(url, query, 5000, 3000, true);
    }

    /**
     * Performs a GET request, retrying on failure. With readFullBody the body is
     * returned (capped at about 128K chars); otherwise "code, " plus the first chars.
     */
    public static String httpGetWithTimeouts(String url, String query,
            int connectTimeout, int readTimeout, boolean readFullBody) {
        String response = null;
        int errorCount = 0;
        Logger.info("httpGet");
        while (true) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                // A null query requests the bare url, and otherwise the query follows '?'. Spaces
                // anywhere in the target become %20 before the URL is parsed.
                String target = url + "?" + query;
                if (query == null) target = url;
                connection = (HttpURLConnection) new URL(
                        target.replaceAll(" ", "%20")).openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.setRequestProperty(
                        "User-agent", "Acme Client 3.7.5");
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                // A status of 400 or above is not an exception: response stays null and is
                // returned at once, with no further attempt.
                if (connection.getResponseCode() < 400) {
                    reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    if (readFullBody) {
                        StringBuilder stringBuilder = new StringBuilder(8192);
                        while (true) {
                            String line = reader.readLine();
                            if (line != null) {
                                stringBuilder.append(line);
                                // readLine strips line terminators, so lines are joined with no
                                // separator. Reading stops once the length passes 131072, so the
                                // result can overshoot by up to one line.
                                if (stringBuilder.length() > 131072) break;
                            } else {
                                break;
                            }
                        }
                        response = stringBuilder.toString();
                    } else {
                        // only a short preview of the body is returned
                        char[] buffer = new char[10];
                        // A single read may fill fewer than 10 chars, and unfilled slots stay
                        // '\0'.
                        reader.read(buffer);
                        response =
                                connection.getResponseCode() + ", " + new String(buffer);
                    }
                }
                // Returning here still runs the finally block, which disconnects and closes the
                // reader.
                return response;
            } catch (Exception e) {
                // Setting connection and reader to null after cleanup makes the finally block skip
                // them on this pass.
                Logger.errorTagged(TAG, "Exception, " + e.getMessage());
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
                // response is only assigned just before a successful return, so giving up after 40
                // exceptions, or on interruption below, returns null.
                errorCount++;
                if (errorCount >= 40) {
                    return response;
                }
                try {
                    Thread.sleep(3L);
                } catch (InterruptedException interrupted) {
                    return response;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Downloads into localPath + ".tmp", resuming from its current length,
     * and renames it to localPath when done. Retries up to 40 times.
     */
    public static boolean downloadFile(String downUrl, String localPath, DownloadListener l) {
        boolean isComplete = false;
        boolean isCancel = false;
        int retry = 0;
        while (true) {
            RandomAccessFile rasf = null;
            HttpURLConnection http = null;
            try {
                Logger.info("downurl=" + downUrl);
                // An existing final file skips all network work: the listener gets onComplete and
                // isComplete is returned still false.
                if (new File(localPath).exists()) {
                    Logger.info("already exists");
                    if (l != null) {
                        l.onComplete(localPath);
                    }
                    return isComplete;
                }
                File fp = new File(localPath + ".tmp");
                URL url = new URL(downUrl);
                HttpURLConnection probe = (HttpURLConnection) url.openConnection();
                // This first connection only learns the size. getContentLength gives -1 when
                // unknown, which then sends any existing .tmp down the truncate path below.
                int fileSize = probe.getContentLength();
                probe.disconnect();
                rasf = new RandomAccessFile(fp, "rw");
                // The resume offset is the number of bytes already in the .tmp file.
                long startPos = rasf.length();
                // A .tmp file exactly as long as the server's size is taken as finished and
                // renamed without downloading.
                if (startPos == fileSize) {
                    fp.renameTo(new File(localPath));
                    if (l != null) {
                        l.onComplete(localPath);
                    }
                    if (rasf != null) {
                        rasf.close();
                    }
                    return isComplete;
                }
                // A .tmp file longer than the server's size cannot be a prefix, so it is emptied
                // and the download restarts from 0.
                if (startPos > fileSize) {
                    if (fp.exists()) {
                        rasf.setLength(0);
                    }
                    startPos = 0;
                }
                Logger.info("start pos = " + startPos + ", size = " + fileSize);
                rasf.seek(startPos);
                http = (HttpURLConnection) url.openConnection();
                http.setConnectTimeout(5000);
                http.setRequestProperty("Referer", url.toString());
                // For example, start 1000 and size 5000 sends "bytes=1000-5000".
                // setFollowRedirects changes the process-wide default for HttpURLConnection.
                http.setRequestProperty("RANGE", "bytes=" + startPos + "-" + fileSize);
                HttpURLConnection.setFollowRedirects(true);
                // A server that ignores the range sends the whole file, so it is written from the start.
                if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    rasf.setLength(0);
                    startPos = 0;
                }
                // After the response, getURL reflects any redirect, so the listener sees the final
                // address.
                String urlNow = http.getURL().toString();
                if (l != null) {
                    l.onRedirected(urlNow);
                }
                InputStream inStream = http.getInputStream();
                byte[] buff = new byte[8192];
                int lastProgress = -1;
                while (true) {
                    int readSize = inStream.read(buff);
                    // A -1 read adds nothing. Progress is an integer percent, such as 2048 of 8192
                    // bytes giving 25, and onProgress fires only when that integer changes.
                    startPos += Math.max(readSize, 0);
                    int currentProgress = (int) ((float) startPos / fileSize * 100.0f);
                    if (lastProgress != currentProgress && l != null) {
                        l.onProgress(currentProgress, fileSize);
                        lastProgress = currentProgress;
                    }
                    // End of stream counts as success: the .tmp file becomes localPath and only
                    // this path sets isComplete.
                    if (readSize <= 0) {
                        Logger.info("download complete," + localPath);
                        fp.renameTo(new File(localPath));
                        isComplete = true;
                        if (l != null) {
                            l.onComplete(localPath);
                        }
                        break;
                    }
                    rasf.write(buff, 0, readSize);
                    if (l != null) {
                        // Cancellation is checked after each chunk is written. The partial .tmp
                        // file is kept, so a later call resumes from its length.
                        isCancel = l.isCancelled();
                    }
                    if (isCancel) {
                        break;
                    }
                }
                if (rasf != null) {
                    rasf.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
                if (isCancel && l != null) {
                    l.onCancelled();
                }
                return isComplete;
            } catch (MalformedURLException e) {
                Logger.error("MalformedURLException, " + e.getMessage());
            } catch (IOException ioe) {
                Logger.error("IOException, " + ioe.getMessage());
            } catch (Exception e) {
                Logger.error("Exception, " + e.getMessage());
            } finally {
                if (rasf != null) {
                    try {
                        rasf.close();
                    } catch (IOException e) {
                    }
                }
                if (http != null) {
                    http.disconnect();
                }
            }
            retry++;
            // After the 40th failed attempt the listener gets onFailed(0). An interrupted sleep
            // returns without any listener callback.
            if (retry >= 40) {
                if (l != null) {
                    l.onFailed(0);
                }
                return isComplete;
            }
            try {
                Thread.sleep(retryDelay(retry));
            } catch (InterruptedException ex) {
                return isComplete;
            }
        }
    }
}
