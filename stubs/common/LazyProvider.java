// Stand-in for Dagger's DoubleCheck: asks its provider once and hands out that instance after.
package common;

import inject.InstanceProvider;

public final class LazyProvider implements InstanceProvider {
    private InstanceProvider source;
    private Object instance;

    public LazyProvider(InstanceProvider source) {
        this.source = source;
    }

    @Override
    public synchronized Object get() {
        if (source != null) {
            instance = source.get();
            source = null;
        }
        return instance;
    }
}
