// Stand-in for PRDownloader (com.downloader): what onError hands over when a download fails.
package com.downloader;

public class Error {
}
