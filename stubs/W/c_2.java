/* Stand-in for the collector wrapper a ProxyHolder flow collects through: hands each value on to the wrapped collector. */
package W;

public final class c_2 implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 a;
    public final Object b;

    public c_2(kotlin.jvm.functions.Function2 collector, Object extra) {
        this.a = collector;
        this.b = extra;
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        return a.invoke(value, continuation);
    }
}
