/* Stand-in for Kotlin's mapCapacity (T). */
package x2;

public final class u_2 {
    private u_2() {
    }

    public static int T(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}
