/*
 * A started service that downloads the file linked by its start intent on a background thread,
 * into the app's external files dir. It then sends tracking GETs at each stage: after the
 * download, after the installer opens, and after the named package is installed and launched. The
 * file is named from AimoUtilTool.md5 of the link, so repeated starts for the same link write the
 * same file. START_NOT_STICKY means the system does not redeliver an intent after the process is
 * killed.
 */
package com.melrovan.aimo.controller.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.ixvator.sdk.http.HttpUtil;
import com.melrovan.aimo.util.AimoUtilTool;
import com.melrovan.aimo.util.L;

import java.io.File;

/**
 * Downloads a file named by its start intent and reports it.
 * Extras: mogo_title, mogo_link (the file), durl (GET when downloaded), promptInstall (1, the
 * default, opens the installer), iurl (GET when the installer is opened), pkg and rurl (GET
 * when pkg is installed and launched).
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started only and refuses binding.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent or a missing link ends the start without any work.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("mogo_link"))) {
            return START_NOT_STICKY;
        }
        // Network and file I/O run off the main thread, where onStartCommand is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(intent);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(Intent intent) {
        String link = intent.getStringExtra("mogo_link");
        File file = new File(getExternalFilesDir(null), AimoUtilTool.md5(link) + ".apk");
        L.d("AdsMOGO SDK", "UpdateService download " + intent.getStringExtra("mogo_title"));
        HttpUtil.downloadFile(link, file.getPath(), null);
        // The download's outcome is judged only by whether the file exists afterwards.
        if (!file.exists()) {
            L.e("AdsMOGO SDK", "UpdateService download failed: " + link);
            return;
        }
        report(intent.getStringExtra("durl"));
        // When the extra is missing it defaults to 1; any other value stops after the download
        // report.
        if (intent.getIntExtra("promptInstall", 1) != 1) {
            return;
        }
        String pkg = intent.getStringExtra("pkg");
        if (!TextUtils.isEmpty(pkg)) {
            // The receiver is registered before the installer opens, so the package-added
            // broadcast cannot arrive before anyone is listening.
            waitForLaunch(pkg, intent.getStringExtra("rurl"));
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a service context.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(install);
            // iurl is reported only when startActivity did not throw.
            report(intent.getStringExtra("iurl"));
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "UpdateService install failed: " + e.getMessage());
        }
    }

    /** When pkg is installed, launches it and GETs rurl (the app's receiver outlives the service). */
    private void waitForLaunch(final String pkg, final String rurl) {
        // PACKAGE_ADDED carries its data as package:<name>, so the filter needs the package scheme
        // or nothing matches.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // It is registered on the application context so it stays valid after this service stops.
        getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent added) {
                // Every install fires this, so any package other than the awaited one is ignored.
                if (added.getData() == null || !pkg.equals(added.getData().getSchemeSpecificPart())) {
                    return;
                }
                // Unregistering on the first match means the launch and the rurl report happen at
                // most once.
                context.unregisterReceiver(this);
                Intent launch = getPackageManager().getLaunchIntentForPackage(pkg);
                // When the package has no launcher activity, there is no launch and no rurl
                // report.
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launch);
                    report(rurl);
                }
            }
        }, filter);
    }

    private void report(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each report runs on its own thread, so callers, including the receiver on the main
        // thread, never block on the network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.httpGet(url, null);
            }
        }).start();
    }
}
