/* Stand-in for Kotlin's Unit as the compiled code names it; a is the single value. */
package w2;

public final class j {
    public static final j a = new j();

    private j() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
