/* Stand-in for the entry of a window the activity keeps track of while it shows. */
package n0;

public final class b_2 {
    public final Object window;

    public b_2(Object window) {
        this.window = window;
    }
}
