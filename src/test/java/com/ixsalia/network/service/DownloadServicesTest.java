package com.ixsalia.network.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.util.PathUtils;

import backup.BackupUtil;

import com.ixsalia.basic.RootApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import vendorserver.VendorServer;

/**
 * The download services fetch from the vendor's file store (bucket host under ServerConfig.ossHost)
 * to their paths, report progress, and retry five seconds after a failed download.
 */
@RunWith(RobolectricTestRunner.class)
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
    public void apkIsDownloadedWithProgressAndTheBackupIsLoaded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server.files.files.put("/apk/pos_2.apk", payload);
        File backup = new File(app.getExternalFilesDir("backup"), "before_upgrade.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backup))) {
            zip.putNextEntry(new ZipEntry("restored_check.db"));
            zip.write(new byte[]{1, 2, 3});
        }
        BackupUtil.encryptedFileName = backup.getPath();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("restore_flag", true).commit();

        Intent start = new Intent(app, DownloadApkService.class)
                .putExtra("sApkFileName", "pos_2.apk").putExtra("sApkDir", "apk");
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
        assertArrayEquals(payload, Files.readAllBytes(new File(PathUtils.getApkSavePath()).toPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(app.getDatabasePath("restored_check.db").toPath()));
        assertFalse(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("restore_flag", true));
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
