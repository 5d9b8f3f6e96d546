// Stand-in for Kotlin's MutableList.removeLast under an R8 name (v5.l_2): L(list) removes and returns the last
// element (an empty list throws NoSuchElementException).
package v5;

import java.util.List;
import java.util.NoSuchElementException;

public final class l_2 {
    private l_2() {
    }

    public static <T> T L(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.remove(list.size() - 1);
    }
}
