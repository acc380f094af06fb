// Stand-in for androidx's LifecycleRegistry (lifecycle-runtime is served only as an AAR): the
// activity's one lifecycle state c; nothing here observes it.
package androidx.lifecycle;

public final class LifecycleRegistry extends Lifecycle {
    public State c = State.INITIALIZED;

    /** The app only reads the state, so this stand-in dispatches no events. */
    @Override
    public void addObserver(LifecycleObserver observer) {
        throw new UnsupportedOperationException("This lifecycle has no observers");
    }

    /** None can be added, so there is none to remove. */
    @Override
    public void removeObserver(LifecycleObserver observer) {
    }

    @Override
    public State getCurrentState() {
        return c;
    }
}
