/*
 * Reports whether an object reference is non-null.
 */
package com.hello.sandbox.common.util;

public final class NullChecker {
    public static boolean notNull(Object obj) {
        return obj != null;
    }
}
