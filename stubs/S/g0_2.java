/* Stand-in for the base of the states a ProxyHolder flow holds; a orders them (a higher a is newer). */
package S;

public abstract class g0_2 {
    public final int a;

    protected g0_2(int a) {
        this.a = a;
    }
}
