/* Stand-in for the compiled success-listener adapter of a Task: hands the result to the wrapped function. */
package M0;

public final class b_2 {
    public final int kind;
    public final H2.l_2 target;

    public b_2(int kind, H2.l_2 target) {
        this.kind = kind;
        this.target = target;
    }

    public void onSuccess(Object result) {
        target.i(result);
    }
}
