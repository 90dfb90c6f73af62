/* Stand-in for Kotlin's Continuation as the compiled code names it; hands on to kotlin.coroutines.Continuation. */
package z2;

import kotlin.coroutines.Continuation;

public interface c_2 extends Continuation<Object> {
}
