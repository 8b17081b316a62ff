// Stand-in for fetch2 FetchConfiguration (the Fetch download library is not served here).
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;

public class FetchConfiguration {
    final Context context;
    final Downloader downloader;
    final int concurrentLimit;
    final long progressInterval;
    final boolean retryOnNetworkGain;

    private FetchConfiguration(Builder builder) {
        context = builder.context;
        downloader = builder.downloader;
        concurrentLimit = builder.concurrentLimit;
        progressInterval = builder.progressInterval;
        retryOnNetworkGain = builder.retryOnNetworkGain;
    }

    public static class Builder {
        private final Context context;
        /**
         * No downloader set leaves null in this stub, whereas Fetch falls back to its default
         * HttpUrlConnectionDownloader.
         */
        private Downloader downloader;
        private int concurrentLimit = 1;
        private long progressInterval = 2000;
        private boolean retryOnNetworkGain;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setHttpDownloader(Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = limit;
            return this;
        }

        public Builder setProgressReportingInterval(long milliseconds) {
            progressInterval = milliseconds;
            return this;
        }

        public Builder enableRetryOnNetworkGain(boolean enabled) {
            retryOnNetworkGain = enabled;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
