// Stand-in for PRDownloader (com.downloader): downloads a URL to the file asked for over HttpURLConnection,
// on a background thread, with the callbacks on the main looper.
package com.downloader;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PRDownloader {

    static final Set<DownloadRequest> RUNNING = ConcurrentHashMap.newKeySet();

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
    }

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }

    public static void cancelAll() {
        for (DownloadRequest request : RUNNING) {
            request.cancel();
        }
    }
}
