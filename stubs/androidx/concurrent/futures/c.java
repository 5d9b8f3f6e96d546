// Stand-in for an R8-outlined StringBuilder helper that landed under androidx.concurrent.futures.c (not a
// concurrent-futures class): b(text) = new StringBuilder(text).
package androidx.concurrent.futures;

public final class c {
    private c() {
    }

    public static StringBuilder b(String text) {
        return new StringBuilder(text);
    }
}
