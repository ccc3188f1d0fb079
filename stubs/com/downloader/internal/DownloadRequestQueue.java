/* Stand-in for PRDownloader's download queue: downloads by HttpURLConnection on worker threads, reporting on the main thread. */
package com.downloader.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadRequestQueue {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<Integer> RUNNING = Collections.synchronizedSet(new HashSet<>());

    private DownloadRequestQueue() {
    }

    public static boolean isRunning(int downloadId) {
        return RUNNING.contains(downloadId);
    }

    public static void add(final int downloadId, final String url, final File file,
                           final OnProgressListener progressListener, final OnDownloadListener listener) {
        // The id counts as running from the moment it is queued, even while it waits for one of
        // the three workers, so getStatus gives RUNNING; PRDownloader reports QUEUED for a
        // download that has not started.
        RUNNING.add(downloadId);
        EXECUTOR.execute(() -> {
            File temp = new File(file.getPath() + ".temp");
            HttpURLConnection conn = null;
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                int code = conn.getResponseCode();
                if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + url);
                final long total = conn.getContentLengthLong();
                long current = 0;
                long lastReport = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[16384];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        current += n;
                        long now = SystemClock.uptimeMillis();
                        if (progressListener != null && now - lastReport >= 100) {
                            lastReport = now;
                            final Progress progress = new Progress(current, total);
                            MAIN.post(() -> progressListener.onProgress(progress));
                        }
                    }
                }
                if (file.exists() && !file.delete() || !temp.renameTo(file)) throw new IOException("Cannot write " + file);
                if (progressListener != null) {
                    final Progress progress = new Progress(current, total);
                    MAIN.post(() -> progressListener.onProgress(progress));
                }
                MAIN.post(() -> {
                    RUNNING.remove(downloadId);
                    if (listener != null) listener.onDownloadComplete();
                });
            } catch (IOException | RuntimeException e) {
                // Every start downloads from the first byte, and a failure deletes the partial
                // file, unlike PRDownloader, which can pause a download and resume it later.
                temp.delete();
                MAIN.post(() -> {
                    RUNNING.remove(downloadId);
                    if (listener != null) listener.onError(new Error(e.toString()));
                });
            } finally {
                if (conn != null) conn.disconnect();
            }
        });
    }
}
