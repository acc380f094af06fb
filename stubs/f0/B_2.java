// Stand-in for androidx.core's ViewCompat: a is getRootWindowInsets.
package f0;

import android.view.View;
import android.view.WindowInsets;

public final class B_2 {
    private B_2() {
    }

    public static c0_2 a(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : c0_2.c(insets, view);
    }
}
