// Stand-in for PRDownloader's com.downloader.request.DownloadRequest, which no registry serves:
// a plain HTTP GET on a worker thread into dirPath/fileName (through a temporary file renamed at the
// end), with every callback posted to the main looper in the order start, progress..., complete or error.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The download id is taken from a counter, so each call gets a new one even for the same URL,
 * folder and name; PRDownloader instead derives the id from the URL, folder and file name.
 */
public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /** Progress is reported at most this often (and once at the end). */
    private static final long PROGRESS_EVERY_MS = 100;

    private final DownloadRequestBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;
    private OnStartOrResumeListener onStartOrResumeListener;
    /**
     * Stored but never called, since this stub cannot pause, whereas PRDownloader can pause a
     * running download by its id and then calls this listener.
     */
    private OnPauseListener onPauseListener;

    public DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(OnDownloadListener listener) {
        int id = NEXT_ID.getAndIncrement();
        Thread worker = new Thread(() -> run(listener), "download-" + id);
        worker.setDaemon(true);
        worker.start();
        return id;
    }

    private void run(OnDownloadListener listener) {
        File dir = new File(builder.dirPath);
        File target = new File(dir, builder.fileName);
        File temp = new File(dir, builder.fileName + ".temp");
        if (onStartOrResumeListener != null) {
            main.post(onStartOrResumeListener::onStartOrResume);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                long total = connection.getContentLengthLong();
                dir.mkdirs();
                long done = 0;
                long lastReport = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= PROGRESS_EVERY_MS) {
                            lastReport = now;
                            report(done, total);
                        }
                    }
                }
                report(done, total);
            } finally {
                connection.disconnect();
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            main.post(listener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            temp.delete();
            main.post(() -> listener.onError(new Error(String.valueOf(e.getMessage()))));
        }
    }

    private void report(long done, long total) {
        if (onProgressListener != null) {
            Progress progress = new Progress(done, total);
            main.post(() -> onProgressListener.onProgress(progress));
        }
    }
}
