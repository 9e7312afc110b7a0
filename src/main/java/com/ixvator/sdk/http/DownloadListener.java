package com.ixvator.sdk.http;

/**
 * Told of a download's progress by {@link HttpUtil#downloadFile}.
 */
public interface DownloadListener {
    void onComplete(String localPath);

    void onRedirected(String url);

    void onProgress(int percent, int fileSize);

    boolean isCancelled();

    void onCancelled();

    void onFailed(int code);
}
