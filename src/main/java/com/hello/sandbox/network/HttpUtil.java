/*
 * Runs a blocking GET with OkHttp and returns the body as text, logging any exception or error
 * response under the URL and returning an empty string instead.
 */
package com.hello.sandbox.network;

import android.util.Log;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /** GETs url with the query params; the body, or "" when the call fails or the server answers an error. */
    public static String get(OkHttpClient client, String url, Map<String, String> params) {
        try {
            // A malformed url throws here, and the outer catch turns it into an empty string.
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // OkHttp percent-encodes the values, so {q: "a b"} adds ?q=a%20b.
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            // execute() blocks the calling thread; try-with-resources closes the response and its
            // body on every way out.
            try (Response response = client.newCall(new Request.Builder().url(builder.build()).build()).execute()) {
                Exception error = ExceptionChecker.check(response);
                if (error != null) {
                    Log.e(TAG, url, error);
                    return "";
                }
                return response.body() == null ? "" : response.body().string();
            }
        } catch (Exception e) {
            Log.e(TAG, url, e);
            return "";
        }
    }
}
