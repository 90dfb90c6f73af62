/* Stand-in for an ordered state: a new state replaces it only when its a is higher. */
package S;

public class c_2 extends g0_2 {
    public c_2(int a) {
        super(a);
    }
}
