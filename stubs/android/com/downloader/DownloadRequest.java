// Stand-in for PRDownloader (com.downloader): one download, written to dirPath/fileName through a ".part" file.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest implements Runnable {

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private Handler mainHandler;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * The listener is stored but never called, because this stub cannot pause; in the library,
     * pausing a download by its id triggers it.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * Returns nothing here, while the library's start returns the id of the download.
     */
    public void start(OnDownloadListener listener) {
        onDownloadListener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        PRDownloader.RUNNING.add(this);
        new Thread(this, "PRDownloader").start();
    }

    void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        File part = new File(dirPath, fileName + ".part");
        try {
            post(() -> {
                if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
            });
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                long total = connection.getContentLengthLong();
                new File(dirPath).mkdirs();
                long current = 0;
                long lastPercent = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        current += n;
                        long percent = total > 0 ? current * 100 / total : -1;
                        if (total > 0 && percent != lastPercent) {
                            lastPercent = percent;
                            Progress progress = new Progress(current, total);
                            post(() -> {
                                if (onProgressListener != null) onProgressListener.onProgress(progress);
                            });
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (cancelled) {
                part.delete();
                return;
            }
            File target = new File(dirPath, fileName);
            target.delete();
            if (!part.renameTo(target)) {
                throw new IOException("cannot move " + part + " to " + target);
            }
            post(() -> onDownloadListener.onDownloadComplete());
        } catch (IOException | RuntimeException e) {
            part.delete();
            if (!cancelled) {
                // The Error passed here says nothing about the cause; the library's Error tells
                // whether it was a server or a connection error.
                post(() -> onDownloadListener.onError(new Error()));
            }
        } finally {
            PRDownloader.RUNNING.remove(this);
        }
    }

    private void post(Runnable callback) {
        mainHandler.post(() -> {
            if (!cancelled) callback.run();
        });
    }
}
