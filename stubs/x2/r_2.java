/* Stand-in for Kotlin's EmptyMap (g); hands on to kotlin-stdlib. */
package x2;

import java.util.Map;

public final class r_2 {
    public static final Map g = kotlin.collections.MapsKt.emptyMap();

    private r_2() {
    }
}
