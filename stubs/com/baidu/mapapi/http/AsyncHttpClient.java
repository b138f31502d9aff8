// Stand-in for the Baidu SDK's AsyncHttpClient: a real HTTP GET on a background thread. The
// callback runs on that thread: onSuccess with the body of a 2xx answer, onFailed(SERVER_ERROR)
// for any other status, onFailed(NETWORK_ERROR) when the request cannot be made.
package com.baidu.mapapi.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncHttpClient {
    private static final int TIMEOUT_MS = 15000;

    public void get(final String url, final HttpClient.ProtoResultCallback callback) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(TIMEOUT_MS);
                    c.setReadTimeout(TIMEOUT_MS);
                    try {
                        code = c.getResponseCode();
                        if (code < 200 || code >= 300) {
                            callback.onFailed(HttpClient.HttpStateError.SERVER_ERROR);
                            return;
                        }
                        try (InputStream in = c.getInputStream()) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                            }
                            body = out.toString("UTF-8");
                        }
                    } finally {
                        c.disconnect();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    callback.onFailed(HttpClient.HttpStateError.NETWORK_ERROR);
                    return;
                }
                callback.onSuccess(body);
            }
        }, "AsyncHttpClient");
        worker.start();
    }
}
