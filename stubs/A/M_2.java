/* Stand-in for androidx.core.app.Person as the app names it: `a` is the name. */
package A;

public final class M_2 {
    public final CharSequence a;

    public M_2(CharSequence name) {
        this.a = name;
    }
}
