/* Stand-in for the compiled string concatenation helpers: g joins two strings, h joins three. */
package D;

public final class f {
    private f() {
    }

    public static String g(String first, String second) {
        return first + second;
    }

    public static String h(String first, String second, String third) {
        return first + second + third;
    }
}
