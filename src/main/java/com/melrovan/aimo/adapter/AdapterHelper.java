package com.melrovan.aimo.adapter;

import android.content.Context;

import com.ixvator.sdk.http.HttpUtil;
import com.melrovan.aimo.util.AimoUtilTool;
import com.melrovan.aimo.util.L;

import java.io.File;
import java.util.List;

/**
 * Downloads for apps that do not declare UpdateService.
 */
public final class AdapterHelper {

    /**
     * Downloads url into the app's external files off the UI thread, then GETs each report url.
     */
    public static void download(final Context context, final List<String> reportUrls, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = new File(context.getExternalFilesDir(null), AimoUtilTool.md5(url) + ".apk").getPath();
                HttpUtil.downloadFile(url, path, null);
                if (!new File(path).exists()) {
                    L.e("AdsMOGO SDK", "download failed: " + url);
                    return;
                }
                if (reportUrls != null) {
                    for (String reportUrl : reportUrls) {
                        HttpUtil.httpGet(reportUrl, null);
                    }
                }
            }
        }).start();
    }
}
