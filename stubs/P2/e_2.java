/*
 * Stand-in for Kotlin's string helpers: T isBlank, U lastIndexOf('.'), W removePrefix, Y split,
 * b0 substringBefore, c0 take, d0 trim, e0 trimEnd. Hands on to kotlin-stdlib.
 */
package P2;

import java.util.List;

import kotlin.text.StringsKt;

public final class e_2 {
    private e_2() {
    }

    public static boolean T(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static int U(String text) {
        return StringsKt.lastIndexOf(text, '.', StringsKt.getLastIndex(text), false);
    }

    public static String W(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static List Y(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static String b0(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String c0(String text, int count) {
        return StringsKt.take(text, count);
    }

    public static CharSequence d0(String text) {
        return StringsKt.trim((CharSequence) text);
    }

    public static String e0(String text, char character) {
        return StringsKt.trimEnd(text, new char[]{character});
    }
}
