/* Stand-in for Kotlin's Function1 as the compiled code calls it (i is invoke); hands on to kotlin-stdlib. */
package H2;

import kotlin.jvm.functions.Function1;

public interface l_2 extends Function1<Object, Object> {
    Object i(Object value);

    @Override
    default Object invoke(Object value) {
        return i(value);
    }
}
