/* Stand-in for Kotlin's toLongOrNull (N); hands on to kotlin-stdlib. */
package P2;

import kotlin.text.StringsKt;

public final class l_2 {
    private l_2() {
    }

    public static Long N(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
