/* Stand-in for Kotlin's Pair as the compiled code reads it: g is first, h is second. */
package w2;

import java.util.Objects;

public final class d_2 {
    public final Object g;
    public final Object h;

    public d_2(Object first, Object second) {
        this.g = first;
        this.h = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d_2 && Objects.equals(g, ((d_2) other).g) && Objects.equals(h, ((d_2) other).h);
    }

    @Override
    public int hashCode() {
        return Objects.hash(g, h);
    }

    @Override
    public String toString() {
        return new kotlin.Pair<>(g, h).toString();
    }
}
