/*
 * Stand-in for a menu provider in a MenuHostHelper's list (Toolbar.M_3.i): a is what handles a
 * selected item; its p tells whether it took the item.
 */
package b0;

public final class B_2 {
    public final ItemHandler a;

    public B_2(ItemHandler handler) {
        this.a = handler;
    }

    public interface ItemHandler {
        boolean p();
    }
}
