/* Stand-in for a kotlinx.coroutines Flow as the app names it: d collects into a collector, getData gives its data flow. */
package S;

public interface h_2 {
    T2.g_2 getData();

    Object d(kotlin.jvm.functions.Function2 collector, Object continuation);
}
