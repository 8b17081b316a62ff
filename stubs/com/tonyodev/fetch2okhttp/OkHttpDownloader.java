// Stand-in for fetch2okhttp OkHttpDownloader (the Fetch download library is not served here): downloads through the real OkHttp client.
package com.tonyodev.fetch2okhttp;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpDownloader implements Downloader {
    private final OkHttpClient client;

    /**
     * fileDownloaderType is ignored here, whereas Fetch's OkHttpDownloader uses it to choose
     * sequential or parallel downloading.
     */
    public OkHttpDownloader(OkHttpClient client, FileDownloaderType fileDownloaderType) {
        this.client = client;
    }

    @Override
    public Response execute(String url, long offset) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        okhttp3.Response response = client.newCall(request.build()).execute();
        return new Response(response.code(), response.body().contentLength(), response.body().byteStream(), response);
    }
}
