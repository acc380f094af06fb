// Stand-in for androidx.core's ViewCompat API 20 helper: b hands the insets to the view.
package f0;

import android.view.View;
import android.view.WindowInsets;

public final class y {
    private y() {
    }

    public static WindowInsets b(View view, WindowInsets insets) {
        return view.onApplyWindowInsets(insets);
    }
}
