/*
 * Declares calls to script functions by name, with or without string arguments, plus the
 * isActInvalid check.
 */
package com.hello.sandbox.jsbridge;

public interface JsCallerInterface {
    void callJs(String functionName);

    void callJsWithParams(String functionName, String... parms);

    boolean isActInvalid();
}
