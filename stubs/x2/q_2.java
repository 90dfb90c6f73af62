/* Stand-in for Kotlin's EmptyList (g); hands on to kotlin-stdlib. */
package x2;

import java.util.List;

public final class q_2 {
    public static final List g = kotlin.collections.CollectionsKt.emptyList();

    private q_2() {
    }
}
