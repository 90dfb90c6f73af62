/* Stand-in for the initial state object (b, its only instance) of a ProxyHolder flow. */
package S;

public final class h0_2 extends g0_2 {
    public static final h0_2 b = new h0_2();

    private h0_2() {
        super(0);
    }
}
