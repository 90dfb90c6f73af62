/* Stand-in for kotlinx.coroutines' internal Symbol; a is NULL, the marker a state flow stores for null. */
package U2;

public final class q_2 {
    public static final q_2 a = new q_2("NULL");

    private final String name;

    private q_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
