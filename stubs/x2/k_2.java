/* Stand-in for Kotlin's collectionSizeOrDefault(10) (k0). */
package x2;

import java.util.Collection;

public final class k_2 {
    private k_2() {
    }

    public static int k0(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
