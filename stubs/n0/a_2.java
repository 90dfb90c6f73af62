/* Stand-in for the registry of windows the activity shows: add registers one, f removes it. */
package n0;

import java.util.LinkedHashSet;
import java.util.Set;

public final class a_2 {
    public final Set<b_2> entries = new LinkedHashSet<>();

    public void add(b_2 entry) {
        entries.add(entry);
    }

    public void f(b_2 entry) {
        entries.remove(entry);
    }
}
