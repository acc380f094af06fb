// Stand-in for the transport runtime's event store factory: hands out what its provider makes.
package providers;

import javax.inject.Provider;

public final class StoreProvider implements Provider<Object> {
    private final Provider<Object> source;

    public StoreProvider(Provider<Object> source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return source.get();
    }
}
