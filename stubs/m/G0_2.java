// Stand-in for appcompat's MenuBuilder.Callback: n on an item selected, o on a menu mode change.
package m;

import android.view.MenuItem;

public interface G0_2 {
    boolean n(l.m_2 menu, MenuItem item);

    void o(l.m_2 menu);
}
