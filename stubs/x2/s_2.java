/* Stand-in for Kotlin's EmptySet (g); hands on to kotlin-stdlib. */
package x2;

import java.util.Set;

public final class s_2 {
    public static final Set g = kotlin.collections.SetsKt.emptySet();

    private s_2() {
    }
}
