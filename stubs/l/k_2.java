/* Stand-in for appcompat's MenuBuilder.Callback as the app names it: g onMenuItemSelected, i onMenuModeChange. */
package l;

import android.view.MenuItem;

public interface k_2 {
    boolean g(m_2 menu, MenuItem item);

    void i(m_2 menu);
}
