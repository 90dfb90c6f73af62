/* Stand-in for the compiled IllegalStateException that kotlinx.coroutines throws on an unexpected state. */
package Q2;

public final class q_2 extends IllegalStateException {
    public q_2() {
        super();
    }
}
