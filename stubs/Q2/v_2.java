/* Stand-in for kotlinx.coroutines' CoroutineScope as the compiled code names it. */
package Q2;

import kotlinx.coroutines.CoroutineScope;

public interface v_2 extends CoroutineScope {
}
