package download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.server.ServerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads one object of the vendor's file store (OSS) to a file. The folder names the bucket
 * first ("bucket/path"); the object is fetched from bucket.ServerConfig.ossHost. With more than
 * one thread each takes its own byte range into a part file; the parts are then merged into the
 * file asked for. The handler hears Messages whose obj is "download": what 3 progress (arg1 bytes
 * so far, arg2 the total or 0 when unknown), 1 merged, 2 merging failed, 0 the download failed.
 * One download runs at a time; release() stops it.
 */
public final class ApkDownloader {
    private static final int FAILED = 0;
    private static final int MERGED = 1;
    private static final int MERGE_FAILED = 2;
    private static final int PROGRESS = 3;

    private static volatile Download current;

    private ApkDownloader() {
    }

    public static synchronized void download(Handler handler, String dir, String name, String savePath, int threads, Context context) {
        release();
        int slash = dir.indexOf('/');
        String url = "http://" + dir.substring(0, slash) + "." + ServerConfig.ossHost + "/" + dir.substring(slash + 1) + "/" + name;
        current = new Download(handler, url, savePath, Math.max(1, threads));
        current.start();
    }

    public static synchronized void release() {
        if (current != null) {
            current.cancelled = true;
            current = null;
        }
    }

    private static final class Download extends Thread {
        private final Handler handler;
        private final String url;
        private final String savePath;
        private final int threads;
        private final AtomicLong done = new AtomicLong();
        volatile boolean cancelled;
        private long total;
        private int lastPercent = -1;

        Download(Handler handler, String url, String savePath, int threads) {
            super("oss-download");
            this.handler = handler;
            this.url = url;
            this.savePath = savePath;
            this.threads = threads;
        }

        @Override
        public void run() {
            File target = new File(savePath);
            File[] parts = new File[threads];
            try {
                target.getParentFile().mkdirs();
                total = threads > 1 ? length() : -1;
                int count = total > 0 ? threads : 1;
                Thread[] workers = new Thread[count];
                IOException[] errors = new IOException[count];
                for (int i = 0; i < count; i++) {
                    parts[i] = new File(savePath + "." + getId() + ".part" + i);
                    final int part = i;
                    long from = count == 1 ? 0 : total / count * i;
                    long to = count == 1 ? -1 : (i == count - 1 ? total - 1 : total / count * (i + 1) - 1);
                    workers[i] = new Thread(() -> {
                        try {
                            fetch(parts[part], from, to, count > 1);
                        } catch (IOException e) {
                            errors[part] = e;
                        }
                    }, "oss-download-" + i);
                    workers[i].start();
                }
                for (int i = 0; i < count; i++) {
                    workers[i].join();
                    if (errors[i] != null) {
                        throw errors[i];
                    }
                }
                if (cancelled) {
                    return;
                }
                try {
                    merge(parts, count, target);
                } catch (IOException e) {
                    post(MERGE_FAILED, 0, 0);
                    return;
                }
                post(MERGED, (int) done.get(), (int) Math.max(total, done.get()));
            } catch (IOException | InterruptedException e) {
                if (!cancelled) {
                    post(FAILED, (int) done.get(), (int) Math.max(total, 0));
                }
            } finally {
                for (File part : parts) {
                    if (part != null) {
                        part.delete();
                    }
                }
            }
        }

        private long length() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                return connection.getContentLengthLong();
            } finally {
                connection.disconnect();
            }
        }

        private void fetch(File part, long from, long to, boolean ranged) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (ranged) {
                connection.setRequestProperty("Range", "bytes=" + from + "-" + to);
            }
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                if (!ranged) {
                    total = connection.getContentLengthLong();
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!cancelled && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        progress(done.addAndGet(n));
                    }
                }
            } finally {
                connection.disconnect();
            }
        }

        /** Progress goes out when the whole percent changes, so the handler is not flooded. */
        private synchronized void progress(long bytes) {
            int percent = total > 0 ? (int) (bytes * 100 / total) : -1;
            if (percent != lastPercent || total <= 0) {
                lastPercent = percent;
                post(PROGRESS, (int) bytes, (int) Math.max(total, 0));
            }
        }

        private static void merge(File[] parts, int count, File target) throws IOException {
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int i = 0; i < count; i++) {
                    try (InputStream in = new FileInputStream(parts[i])) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
        }

        private void post(int what, int arg1, int arg2) {
            if (!cancelled) {
                handler.sendMessage(handler.obtainMessage(what, arg1, arg2, "download"));
            }
        }
    }
}
