/*
 * Stand-in for Kotlin's SuspendLambda as the compiled code names it: j is create and m is
 * invokeSuspend. Hands on to kotlin-stdlib.
 */
package B2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class g_2 extends SuspendLambda implements z2.c_2 {
    public g_2(int arity, z2.c_2 completion) {
        super(arity, completion);
    }

    public abstract z2.c_2 j(Object value, z2.c_2 completion);

    public abstract Object m(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return m(result);
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        @SuppressWarnings("unchecked")
        Continuation<Object> outer = (Continuation<Object>) completion;
        z2.c_2 adapted = outer instanceof z2.c_2 ? (z2.c_2) outer : new z2.c_2() {
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                return outer.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                outer.resumeWith(result);
            }
        };
        @SuppressWarnings("unchecked")
        Continuation<kotlin.Unit> created = (Continuation<kotlin.Unit>) (Continuation<?>) j(value, adapted);
        return created;
    }
}
