// Stand-in for PRDownloader (com.downloader): its settings; the database flag is taken and not used (no resuming).
package com.downloader;

public class PRDownloaderConfig {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * The flag is dropped here, unlike PRDownloader, which keeps it in the built config.
         */
        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig();
        }
    }
}
