// Stand-in for androidx's LifecycleRegistry (lifecycle-runtime is served only as an AAR): the
// activity's one lifecycle state c, read as o_2 and as Lifecycle.State.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class LifecycleRegistry extends Lifecycle {
    public o_2 c = o_2.INITIALIZED;
    public final List<LifecycleObserver> observers = new ArrayList<>();

    @Override
    public void addObserver(LifecycleObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return State.values()[c.ordinal()];
    }
}
