package com.ixsalia.network.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.util.PathUtils;

import backup.BackupUtil;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.login.LoginActivity;
import com.ixsalia.agate.main.StartScreenActivity;
import com.ixsalia.basic.RootApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import host.AndroidHost;
import host.CateringRunner;
import vendorserver.VendorServer;

/**
 * The download services fetch from the vendor's file store (bucket host under ServerConfig.ossHost)
 * to their paths, report progress, and retry five seconds after a failed download; the catering
 * assistant's update offer backs the database up and starts the APK download, which restores it.
 */
@RunWith(CateringRunner.class)
@Config(application = RootApplication.class)
public class DownloadServicesTest {
    private VendorServer server;
    private final byte[] payload = new byte[300_000];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i * 31);
        }
        server = VendorServer.start();
        server.pointJvmAtIt();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private List<Intent> progressBroadcasts() {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.DOWNLOAD_RECEIVER".equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    private void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    @Test
    @Config(application = MyApplication.class)
    public void updateOfferBacksUpDownloadsTheBuildWithProgressAndRestoresTheBackup() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server.endpoints.releases.get("com.ixsalia.agate").put("version_code", 3490).put("version_name", "3.49");
        ReportDatabase kept = new ReportDatabase(app); // the shop's data of an earlier session
        kept.save("t_shop", new JSONArray().put(new JSONObject().put("_id", 1001).put("sShopName", "示例餐厅")));
        kept.close();
        AndroidHost host = new AndroidHost();
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.start(StartScreenActivity.class);
        host.runUntil(LoginActivity.class, 10000);
        host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.pos_confirm_right).performClick();
        Intent start = shadowOf((Application) app).getNextStartedService();
        assertEquals("agate.apk apk", start.getStringExtra("sApkFileName") + " " + start.getStringExtra("sApkDir"));
        assertTrue(new File(BackupUtil.encryptedFileName).isFile());
        app.deleteDatabase(ReportDatabase.DATABASE_NAME); // what the backup holds is then restored
        Robolectric.buildService(DownloadApkService.class, start).create().startCommand(0, 1);
        runUntil(() -> progressBroadcasts().stream().anyMatch(i -> i.hasExtra("sDownloadStatus")));

        List<Intent> broadcasts = progressBroadcasts();
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertTrue(last.getBooleanExtra("sDownloadStatus", false));
        assertEquals(100, last.getIntExtra("progress", -1));
        assertTrue(last.getBooleanExtra("unzip", false));
        assertTrue(broadcasts.size() > 2);
        int previous = -1;
        for (Intent progress : broadcasts.subList(0, broadcasts.size() - 1)) {
            int value = progress.getIntExtra("progress", -1);
            assertTrue(value >= previous && value < 100);
            previous = value;
        }
        assertArrayEquals(server.files.files.get("/apk/agate.apk"), Files.readAllBytes(new File(PathUtils.getApkSavePath()).toPath()));
        assertFalse(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("restore_flag", true));
        assertEquals("示例餐厅", new ReportDatabase(app).getShop("1001").get("sShopName"));
    }

    @Test
    public void otaUpdateIsRetriedAfterAFailureThenStoredWithItsVersion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server.files.files.put("/ota/v7/update.zip", payload);
        // the first download breaks off
        AtomicInteger requests = new AtomicInteger();
        server.route("/ota/v7/update.zip", r -> requests.incrementAndGet() == 1
                ? VendorServer.Response.notFound()
                : new VendorServer.Response(200, "application/zip", server.files.files.get(r.path)));

        Intent start = new Intent(app, DownloadOtaService.class)
                .putExtra("sFileName", "update.zip").putExtra("sFileDir", "ota/v7").putExtra("sVersion", "7");
        Robolectric.buildService(DownloadOtaService.class, start).create().startCommand(0, 1);
        runUntil(() -> app.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("ota_version", 0) == 7);

        assertEquals(2, requests.get());
        assertEquals(7, app.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("ota_version", 0));
        assertArrayEquals(payload, Files.readAllBytes(new File(PathUtils.getOtaDir() + "update.zip").toPath()));
    }
}
