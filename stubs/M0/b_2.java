/* Stand-in for the success-listener adapter of a Task: hands the result to the wrapped function. */
package M0;

public final class b_2 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 target;

    public b_2(int kind, kotlin.jvm.functions.Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    public void onSuccess(Object result) {
        target.invoke(result);
    }
}
