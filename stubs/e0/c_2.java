// Stand-in for androidx.core's Preconditions.
package e0;

public final class c_2 {
    private c_2() {
    }

    /** checkArgumentFinite: the value called name must be a finite number. */
    public static float c(String name, float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException(name + " must not be NaN");
        }
        if (Float.isInfinite(value)) {
            throw new IllegalArgumentException(name + " must not be infinite");
        }
        return value;
    }

    /** checkState. */
    public static void g(String message, boolean condition) {
        checks.Conditions.checkState(message, condition);
    }
}
