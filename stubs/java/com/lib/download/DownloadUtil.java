/*
 * Stand-in for the com.lib.download library's DownloadUtil, written from this app's callers:
 * downLoad(url, file) fetches the url (resolved against the base URL) through OkHttp into the
 * file on OkHttp's worker thread, reporting the length, the percentage, a failure or the end.
 */
package com.lib.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String baseUrl;
    private final DownloadListener listener;

    public DownloadUtil(String baseUrl, DownloadListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    public void downLoad(String url, File file) {
        HttpUrl base = HttpUrl.parse(baseUrl);
        HttpUrl target = base != null ? base.resolve(url) : HttpUrl.parse(url);
        if (target == null) {
            listener.onFail("bad url: " + url);
            return;
        }
        CLIENT.newCall(new Request.Builder().url(target).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onFail("HTTP " + response.code());
                        return;
                    }
                    long length = body.contentLength();
                    listener.onStartDownload(length);
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int read, last = -1;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            int progress = length > 0 ? (int) (done * 100 / length) : 0;
                            if (progress != last) {
                                last = progress;
                                listener.onProgress(progress);
                            }
                        }
                    }
                } catch (IOException e) {
                    listener.onFail(e.toString());
                    return;
                }
                listener.onDownLoadFinished();
            }
        });
    }
}
