// Stand-in for androidx.core's WindowInsetsCompat around the platform WindowInsets.
package f0;

import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

public final class c0_2 {
    public final Impl a;

    private c0_2(WindowInsets insets) {
        a = new Impl(insets);
    }

    /** toWindowInsetsCompat. */
    public static c0_2 c(WindowInsets insets, View view) {
        return new c0_2(Objects.requireNonNull(insets));
    }

    /** toWindowInsets. */
    public WindowInsets b() {
        return a.insets;
    }

    /** Stand-in for WindowInsetsCompat.Impl; j() is the system window insets. */
    public static final class Impl {
        final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public W.b_2 j() {
            return W.b_2.a(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
    }
}
