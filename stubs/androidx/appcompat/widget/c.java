// Stand-in for an R8-outlined string helper that landed under androidx.appcompat.widget.c (not an appcompat
// class): a(prefix, value) = prefix + value.
package androidx.appcompat.widget;

public final class c {
    private c() {
    }

    public static String a(String prefix, long value) {
        return prefix + value;
    }
}
