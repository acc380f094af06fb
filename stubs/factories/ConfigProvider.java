// Stand-in for the transport runtime's scheduler config factory: hands out what its provider makes.
package factories;

import javax.inject.Provider;

public final class ConfigProvider implements Provider<Object> {
    private final Provider<Object> source;

    public ConfigProvider(Provider<Object> source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return source.get();
    }
}
