/*
 * Builds javascript: call strings from a function name and string arguments, then runs them in a
 * WebView by one of two routes. The methods ending in X pass the string to evaluateJavascript
 * inside a lambda given to Au.post, and can forward the result to a Callback. callJs,
 * callJsWithParams and callJsFromUrl pass it to loadUrl the same way and return no result. The
 * class has no fields, so one instance can serve any number of WebViews.
 */
package com.hello.sandbox.jsbridge;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.hello.sandbox.common.Au;

import functions.Callback;

/**
 * 这个类只负责native调用js的方法的实现
 */
public class CoreNative2JsCaller {

    /**
     * Each non-null argument is escaped, wrapped in double quotes and followed by a comma. Null
     * arguments are dropped entirely, so later arguments shift left instead of arriving as JS
     * null. Example: show with arguments a, null and b"c yields javascript:show("a","b\"c"). With
     * no arguments, or only nulls, it yields javascript:show(). The function name itself is
     * inserted unescaped.
     */
    public static String buildUrlStringWithParmas(String functionName, String... parms) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < parms.length; i++) {
            String value = parms[i];
            if (value != null) {
                stringBuilder.append("\"");
                stringBuilder.append(escapeJsString(value));
                stringBuilder.append("\"");
                stringBuilder.append(",");
            }
        }
        // Removes the comma left after the last quoted argument. The length check stops an empty
        // list from calling deleteCharAt(-1), which would throw.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        String urlStr = "javascript:%s(%s)";
        String urlString = String.format(urlStr, functionName, stringBuilder.toString());
        return urlString;
    }

    // Escapes characters that would end or break a double-quoted JS string literal.
    private static String escapeJsString(String value) {
        StringBuilder escaped = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '\\':
                    escaped.append("\\\\");
                    break;
                case '"':
                    escaped.append("\\\"");
                    break;
                case '\n':
                    escaped.append("\\n");
                    break;
                case '\r':
                    escaped.append("\\r");
                    break;
                // U+2028 and U+2029 count as line terminators in JavaScript source and can end a
                // string literal in older engines, so like \n and \r they are written as escapes.
                case 0x2028:
                    escaped.append("\\u2028");
                    break;
                case 0x2029:
                    escaped.append("\\u2029");
                    break;
                // Single quotes and every other character pass through unchanged, since the
                // literal is always double-quoted.
                default:
                    escaped.append(ch);
                    break;
            }
        }
        return escaped.toString();
    }

    private void callJsMethodX(WebView wv, final String js, Callback<String> callback) {
        coreCallJsAfter19(wv, js, callback);

    }

    @SuppressLint("NewApi")
    private void coreCallJsAfter19(WebView wv, final String js, Callback<String> callback) {
        // evaluateJavascript reports the result as a JSON-encoded string. The javascript: prefix
        // parses as a statement label, so the call after it still runs. A null callback simply
        // drops the result.
        Au.post(() -> wv.evaluateJavascript(js, value -> {
            if (callback != null) {
                callback.call(value);
            }
        }));

    }


    private void coreCallJsBefore18(WebView wv, final String js) {
        // loadUrl with a javascript: URL runs the script but gives no way to read its result.
        Au.post(() -> wv.loadUrl(js));
    }


    public void callJsX(WebView wv, String functionName) {

        String urlString = CoreNative2JsCaller.buildUrlStringWithParmas(functionName);

        CoreNative2JsCaller.this.callJsMethodX(wv, urlString, null);

    }


    /**
     * Calls functionName() with no arguments and passes its JSON-encoded return value to callback.
     */
    public void callJsWithCallbackX(WebView wv, String functionName, Callback<String> callback) {

        String urlString = CoreNative2JsCaller.buildUrlStringWithParmas(functionName);

        CoreNative2JsCaller.this.callJsMethodX(wv, urlString, callback);
    }


    public void callJsWithParamsX(final WebView wv, String functionName, String... parms) {
        String urlString = CoreNative2JsCaller.buildUrlStringWithParmas(functionName, parms);

        CoreNative2JsCaller.this.callJsMethodX(wv, urlString, null);
    }


    /**
     * The callback sits before the arguments because varargs must come last.
     */
    public void callJsWithParamsAndCallbackX(WebView wv, String functionName, Callback<String> callback, String... parms) {
        String urlString = CoreNative2JsCaller.buildUrlStringWithParmas(functionName, parms);
        CoreNative2JsCaller.this.callJsMethodX(wv, urlString, callback);
    }


    public void callJs(WebView wv, String functionName) {

        String urlString = CoreNative2JsCaller.buildUrlStringWithParmas(functionName);

        CoreNative2JsCaller.this.callJsFromUrl(wv, urlString);
    }


    /**
     * Takes an already built URL and skips buildUrlStringWithParmas, so any quoting or escaping of
     * arguments is left to the caller.
     */
    public void callJsFromUrl(WebView wv, String urlString) {
        CoreNative2JsCaller.this.coreCallJsBefore18(wv, urlString);
    }


    public void callJsWithParams(final WebView wv, String functionName, String... parms) {
        String urlString = CoreNative2JsCaller.buildUrlStringWithParmas(functionName, parms);

        CoreNative2JsCaller.this.callJsFromUrl(wv, urlString);
    }


}
