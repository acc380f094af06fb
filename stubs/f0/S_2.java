// Stand-in for WindowInsetsCompat.BuilderImpl: d sets the system window insets, b builds.
package f0;

import android.view.WindowInsets;

public class S_2 {
    private WindowInsets insets;

    public S_2(c0_2 insets) {
        this.insets = insets.b();
    }

    public void d(W.b_2 systemWindowInsets) {
        insets = insets.replaceSystemWindowInsets(systemWindowInsets.a, systemWindowInsets.b,
                systemWindowInsets.c, systemWindowInsets.d);
    }

    public c0_2 b() {
        return c0_2.c(insets, null);
    }
}
