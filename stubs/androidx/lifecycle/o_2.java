// Stand-in for androidx's Lifecycle.State; a(state) is isAtLeast.
package androidx.lifecycle;

public enum o_2 {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

    public boolean a(o_2 state) {
        return compareTo(state) >= 0;
    }
}
