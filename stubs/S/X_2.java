/* Stand-in for a state a ProxyHolder flow keeps once reached (setState never replaces it). */
package S;

public class X_2 extends g0_2 {
    public X_2(int a) {
        super(a);
    }
}
