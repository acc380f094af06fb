// Stand-in for the transport runtime's event store factory: hands out what its provider makes.
package providers;

import inject.InstanceProvider;

public final class StoreProvider implements InstanceProvider {
    private final InstanceProvider source;

    public StoreProvider(InstanceProvider source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return source.get();
    }
}
