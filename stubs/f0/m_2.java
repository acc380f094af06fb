// Stand-in for androidx.core's OnApplyWindowInsetsListener.
package f0;

import android.view.View;

public interface m_2 {
    c0_2 m(View view, c0_2 insets);
}
