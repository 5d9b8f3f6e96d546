package com.hello.sandbox.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Network {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        }
        return client;
    }
}
