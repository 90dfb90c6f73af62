/* The update sheet that is showing now, if any. */
package dialogs;

public final class ActiveDialogHolder {
    public static volatile z1.e_2 current;

    private ActiveDialogHolder() {
    }
}
