// Stand-in for an R8-outlined string helper that landed under androidx.appcompat.view.a_2 (not an appcompat
// class): c(prefix, text) = prefix + text (null gives "null").
package androidx.appcompat.view;

public final class a_2 {
    private a_2() {
    }

    public static String c(String prefix, String text) {
        return prefix + text;
    }
}
