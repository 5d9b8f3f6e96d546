package strings;

public final class StringUtils {
    private StringUtils() {
    }

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
