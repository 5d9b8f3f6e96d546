// Stand-in for an R8-outlined string helper that landed under androidx.appcompat.widget.b_2 (not an appcompat
// class): a(prefix, value) = prefix + value.
package androidx.appcompat.widget;

public final class b_2 {
    private b_2() {
    }

    public static String a(String prefix, int value) {
        return prefix + value;
    }
}
