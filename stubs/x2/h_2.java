/* Stand-in for Kotlin's array helpers: C asList, J listOfNotNull, K joinToString of bytes. Hands on to kotlin-stdlib. */
package x2;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class h_2 {
    private h_2() {
    }

    public static List C(Object[] array) {
        return ArraysKt.asList(array);
    }

    public static List J(Object[] array) {
        return CollectionsKt.listOfNotNull(array);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String K(byte[] bytes, String separator, H2.l_2 transform, int mask) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", (Function1) transform);
    }
}
