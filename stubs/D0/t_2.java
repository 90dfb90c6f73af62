/* Stand-in for the file class of WorkManager's NetworkRequestConstraintController: a is its log tag. */
package D0;

public final class t_2 {
    public static final String a = "WM-NetworkRequestConstr";

    private t_2() {
    }
}
