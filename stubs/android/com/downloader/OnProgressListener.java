// Stand-in for PRDownloader (com.downloader): the listener told how far a download has come.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
