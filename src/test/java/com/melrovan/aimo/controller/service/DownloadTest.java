/*
 * Runs AimoUtilTool.launchUpdate with a link to an APK served by AdServerStub from the temporary
 * folder. With UpdateService declared, the test starts the service from the recorded intent and
 * waits for the report URLs it hits. It then checks the file saved under the MD5 of the link, the
 * install intent, and the app launch after the package is added. Without the service, the list of
 * report URLs goes to the fallback download, and an empty link only shows a toast.
 */
package com.melrovan.aimo.controller.service;

import static com.melrovan.aimo.AdStandIn.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import adserver.AdServerStub;

import com.melrovan.aimo.util.AimoUtilTool;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** launchUpdate: UpdateService, or AdapterHelper.download when undeclared, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A three-byte body; the saved file must equal it exactly.
     */
    private final byte[] apk = "apk".getBytes();
    private AdServerStub stub;
    private String link;

    @Before
    public void setUp() throws Exception {
        Files.write(tmp.newFile("game.apk").toPath(), apk);
        stub = new AdServerStub(tmp.newFile("configs.json"), tmp.getRoot()).start(0);
        link = stub.url() + "/files/game.apk";
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private File downloaded() {
        // Downloads are named by the MD5 of the link plus .apk, inside the app's external files
        // directory.
        return new File(app.getExternalFilesDir(null), AimoUtilTool.md5(link) + ".apk");
    }

    @Test
    public void updateServiceDownloadsOpensInstallerAndReportsEachStep() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.game");
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.game";
        main.activityInfo.name = "com.game.Main";
        // Registers a launcher activity for com.game so it can be opened once installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, main);

        AimoUtilTool.launchUpdate(1, link, "Game", app, "com.game", stub.url() + "/report/i",
                stub.url() + "/report/r", stub.url() + "/report/d", null);
        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services on its own, so the test builds the service and
        // calls startCommand itself.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        waitFor(() -> stub.hits().contains("/report/i"));
        assertArrayEquals(apk, Files.readAllBytes(downloaded().toPath()));
        assertTrue(stub.hits().contains("/report/d"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(downloaded()), install.getData());

        // The package-added broadcast for com.game triggers the /report/r hit and the start of
        // that package's launcher activity.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game")));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> stub.hits().contains("/report/r"));
        assertEquals("com.game", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void undeclaredServiceFallsBackToAdapterHelperDownload() throws Exception {
        // Removing the service entry makes launchUpdate take the AdapterHelper.download path
        // instead of starting a service.
        shadowOf(app.getPackageManager()).removeService(new ComponentName(app, UpdateService.class));
        AimoUtilTool.launchUpdate(1, link, "Game", app, null, null, null, null,
                Arrays.asList(stub.url() + "/report/a", stub.url() + "/report/b"));
        waitFor(() -> stub.hits().contains("/report/b"));
        assertArrayEquals(apk, Files.readAllBytes(downloaded().toPath()));
        assertTrue(stub.hits().contains("/report/a"));
        // That path sends no service intent.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void emptyLinkToastsAndStartsNothing() {
        // An empty link shows a toast naming the app and starts no service.
        AimoUtilTool.launchUpdate(1, "", "Game", app, null, null, null, null, null);
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Game"));
    }
}
