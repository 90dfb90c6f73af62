/* Stand-in for the collector wrapper a ProxyHolder flow collects through: hands each value on to the wrapped collector. */
package W;

public final class c_2 implements H2.p_2 {
    public final H2.p_2 a;
    public final Object b;

    public c_2(H2.p_2 collector, Object extra) {
        this.a = collector;
        this.b = extra;
    }

    @Override
    public Object h(Object value, Object continuation) {
        return a.h(value, continuation);
    }
}
