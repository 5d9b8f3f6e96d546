package collections;

import java.util.Arrays;
import java.util.List;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static List<Object> asList(Object[] array) {
        return Arrays.asList(array);
    }
}
