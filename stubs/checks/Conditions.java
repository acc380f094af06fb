// Stand-in for androidx.core's Preconditions.checkState, message first.
package checks;

public final class Conditions {
    private Conditions() {
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
