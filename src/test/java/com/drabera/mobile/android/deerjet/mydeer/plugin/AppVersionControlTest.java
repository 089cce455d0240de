/*
 * Exercises the AppVersionControl plugin against a local UpdateServer. Each test launches
 * MainActivity and takes the Cordova PluginManager from the SystemWebView under id 100. Plugin
 * actions run on background threads while the test thread idles the main looper, so that dialogs
 * and started activities posted there become visible to the assertions.
 */
package com.drabera.mobile.android.deerjet.mydeer.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.drabera.mobile.android.deerjet.mydeer.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;

import stubs.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class AppVersionControlTest {

    private PluginManager plugins;
    /**
     * Stays null in tests that never start a server, which is why stopServer checks it first.
     */
    private HttpServer server;
    private Path apk;

    @Before
    public void startApp() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        plugins = ((SystemWebView) activity.findViewById(100)).getCordovaWebView().getPluginManager();
        // A small temp file serves as the APK, and its bytes are later compared byte for byte with
        // the downloaded copy.
        apk = Files.write(Files.createTempFile("new", ".apk"), new byte[] {'P', 'K', 3, 4, 42});
    }

    @After
    public void stopServer() {
        // stop(0) releases the fixed port right away, so the next test can bind it again.
        if (server != null) server.stop(0);
    }

    @Test
    public void updateAppDownloadsTheNewerApkAndOpensTheInstaller() throws Exception {
        server = UpdateServer.start("1.0.1", apk);
        // exec runs on its own thread, which leaves this thread free to keep idling the main
        // looper.
        new Thread(() -> plugins.exec("AppVersionControl", "updateApp", "AppVersionControl1", "[]")).start();
        Intent intent = null;
        // Polls up to 200 times at 50 ms, about 10 seconds, and stops at the first started
        // activity; if none appears, intent stays null and the next assertion fails with a
        // NullPointerException.
        for (int i = 0; i < 200 && intent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(MainActivity.myMainActivity).getNextStartedActivity();
        }
        File file = new File(Environment.getExternalStorageDirectory(), "MyDeer.apk");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(file), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertArrayEquals(Files.readAllBytes(apk), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void onlyAFailedCheckShowsTheAlertAndNothingIsDownloadedWithoutANewerVersion() throws Exception {
        AppVersionControl plugin = (AppVersionControl) plugins.getPlugin("AppVersionControl");
        // No server is running yet, so the version check fails: updateApp returns false and shows
        // the failure alert.
        assertFalse(executeOnBridge(plugin, "updateApp"));
        assertEquals("升级失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.reset();
        server = UpdateServer.start("1.0.0", apk);
        // With the server reporting 1.0.0, updateApp returns true, yet no alert appears and pd is
        // never set; an unknown action returns false.
        assertTrue(executeOnBridge(plugin, "updateApp"));
        assertFalse(executeOnBridge(plugin, "otherAction"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(plugin.pd);
    }

    /**
     * get blocks until execute finishes and rethrows its failure wrapped in an ExecutionException;
     * the looper is idled afterwards so any dialog posted on the main thread exists before the
     * caller checks.
     */
    private boolean executeOnBridge(AppVersionControl plugin, String action) throws Exception {
        FutureTask<Boolean> task = new FutureTask<>(() -> plugin.execute(action, new JSONArray(), null));
        new Thread(task).start();
        boolean result = task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void versionTotalCountsThreeOrTwoPartsAndEmptyAsZero() {
        AppVersionControl plugin = new AppVersionControl();
        // The expected totals are 1203 for "1.2.3", 1200 for "1.2" and 0 for the empty string.
        assertEquals(1203, plugin.getVersionTotal("1.2.3"));
        assertEquals(1200, plugin.getVersionTotal("1.2"));
        assertEquals(0, plugin.getVersionTotal(""));
    }
}
