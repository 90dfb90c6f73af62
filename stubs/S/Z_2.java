/* Stand-in for a state a ProxyHolder flow always lets a new state replace. */
package S;

public class Z_2 extends g0_2 {
    public Z_2(int a) {
        super(a);
    }
}
