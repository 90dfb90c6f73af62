/* Stand-in for Kotlin's Function2 as the compiled code calls it (h is invoke); hands on to kotlin-stdlib. */
package H2;

import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2<Object, Object, Object> {
    Object h(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return h(first, second);
    }
}
