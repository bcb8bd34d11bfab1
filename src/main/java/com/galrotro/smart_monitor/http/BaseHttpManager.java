package com.galrotro.smart_monitor.http;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The HTTP calls under the app's API: a JSON POST and a plain GET, both answered on OkHttp's
 * background threads through the callback.
 */
public class BaseHttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    protected Context mContext;

    public BaseHttpManager(Context context) {
        mContext = context;
    }

    /** Posts the JSON text as the body. */
    protected void post(String url, String json, Callback callback) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json == null ? "" : json))
                .build();
        CLIENT.newCall(request).enqueue(callback);
    }

    protected void getEnqueue(String url, Callback callback) throws IOException {
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }

    /** Drops the requests still waiting or running (their callbacks get onFailure). */
    public void cancelAll() {
        CLIENT.dispatcher().cancelAll();
    }
}
