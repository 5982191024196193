package com.uzmap.pkg.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uzmap.pkg.openapi.APICloud;

import vendorserver.VendorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A sync fetches each resource into the widget folder and reports its progress; a path out of it is not written. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceDownloaderTest {

    @Test
    public void downloadsEachResourceAndReportsProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        APICloud.initialize(app);
        VendorServer server = VendorServer.start();
        server.pointJvmAtIt();
        for (String path : new String[]{"/app/index.html", "/app/css/main.css", "/app/../outside.txt"}) {
            server.files.files.put(path, ("from " + path).getBytes(StandardCharsets.UTF_8));
        }
        final List<String> events = new ArrayList<>();
        try {
            ResourceDownloader downloader = new ResourceDownloader(new SyncHandler(Looper.getMainLooper()));
            downloader.setBaseUrl("http://sync.example/app/");
            downloader.setUrls(Arrays.asList("index.html", "css/main.css", "../outside.txt"));
            downloader.setListener(new ResourceDownloader.DownloadListener2() {
                public void onStart(int total) { events.add("start " + total); }
                public void onProgress(String path, int completed, int total) { events.add(completed + "/" + total); }
                public void onFinish() { events.add("finish"); }
            });
            downloader.start();
            downloader.join(10000);
        } finally {
            server.close();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        File widget = new File(app.getFilesDir(), "widget");
        assertEquals("from /app/index.html", new String(Files.readAllBytes(new File(widget, "index.html").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(widget, "css/main.css").isFile());
        assertFalse(new File(app.getFilesDir(), "outside.txt").exists());
        assertEquals(Arrays.asList("start 3", "1/3", "2/3", "3/3", "finish"), events);
    }
}
