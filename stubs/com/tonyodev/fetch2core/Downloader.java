// Stand-in for fetch2core Downloader (the Fetch download library is not served here): opens a URL from a byte offset.
package com.tonyodev.fetch2core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Not generic and with one offset-based execute, unlike Fetch's Downloader, which executes a
 * ServerRequest with an interrupt monitor.
 */
public interface Downloader {

    enum FileDownloaderType {
        SEQUENTIAL
    }

    /** Asks for url from byte offset on (a Range request when offset > 0). */
    Response execute(String url, long offset) throws IOException;

    final class Response implements Closeable {
        public final int code;
        /** Length of the body, -1 when the server does not say. */
        public final long contentLength;
        public final InputStream byteStream;
        private final Closeable closeable;

        public Response(int code, long contentLength, InputStream byteStream, Closeable closeable) {
            this.code = code;
            this.contentLength = contentLength;
            this.byteStream = byteStream;
            this.closeable = closeable;
        }

        public boolean isSuccessful() {
            return code >= 200 && code < 300;
        }

        @Override
        public void close() throws IOException {
            closeable.close();
        }
    }
}
