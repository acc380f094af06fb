// Stand-in for androidx's ContextCompat.getMainExecutor.
package U;

import android.content.Context;

import java.util.concurrent.Executor;

public final class b_2 {
    private b_2() {
    }

    public static Executor c(Context context) {
        // This calls Context.getMainExecutor, which exists only from API 28, whereas ContextCompat
        // falls back to a main-looper Handler on older versions.
        return context.getMainExecutor();
    }
}
