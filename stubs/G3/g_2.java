// Stand-in for a Kotlin lambda passed to generateSequence; kind 1 steps from a throwable to its cause.
package G3;

public final class g_2 {
    public g_2(int kind) {
    }

    public Object next(Object element) {
        return ((Throwable) element).getCause();
    }
}
