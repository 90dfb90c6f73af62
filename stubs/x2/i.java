/* Stand-in for Kotlin's collection helpers: n0 joinToString, o0 last, p0 takeLast, s0 toList, t0 toSet. Hands on to kotlin-stdlib. */
package x2;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class i {
    private i() {
    }

    public static String n0(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            H2.l_2 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", (kotlin.jvm.functions.Function1) transform);
    }

    public static Object o0(List list) {
        return CollectionsKt.last(list);
    }

    public static List p0(int count, List list) {
        return CollectionsKt.takeLast(list, count);
    }

    public static List s0(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static Set t0(Iterable items) {
        return CollectionsKt.toSet(items);
    }
}
