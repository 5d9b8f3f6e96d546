package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> toMutableList(Iterable<T> iterable) {
        if (iterable instanceof Collection) return new ArrayList<>((Collection<T>) iterable);
        List<T> list = new ArrayList<>();
        for (T item : iterable) list.add(item);
        return list;
    }
}
