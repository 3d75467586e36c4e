package com.ixdetec.sop.api.client;

import android.os.Handler;
import android.os.Looper;

import com.ixdetec.sop.api.models.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the BQMM emoji service's API client (not served by any registry): GETs host + path
 * on a worker thread and hands the raw reply (or the failure) to the handler on the main thread.
 * The service here is the stand-in server (host set by setHost).
 */
public class ApiClient {
    private static String host;

    public static void setHost(String url) {
        host = url;
    }

    protected void request(final String path, final ResponseHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RawResponse response = null;
                Exception failure = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(host + path).openConnection();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = c.getInputStream()) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            body.write(buf, 0, n);
                        }
                    }
                    response = new RawResponse(c.getResponseCode(), c.getResponseMessage(),
                            new String(body.toByteArray(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    failure = e;
                }
                final RawResponse reply = response;
                final Exception error = failure;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (reply != null) {
                            handler.onResponse(reply);
                        } else {
                            handler.onFailure(error);
                        }
                    }
                });
            }
        }).start();
    }
}
