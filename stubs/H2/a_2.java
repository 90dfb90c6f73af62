/* Stand-in for Kotlin's Function0 as the compiled code calls it (a is invoke); hands on to kotlin-stdlib. */
package H2;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
