// Stand-in for appcompat's ViewUtils: a is View's hidden computeFitSystemWindows, or null when absent.
package m;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

public final class u1_2 {
    public static final Method a = find();

    private u1_2() {
    }

    private static Method find() {
        try {
            Method method = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException | RuntimeException e) {
            return null;
        }
    }
}
