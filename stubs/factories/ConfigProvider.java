// Stand-in for the transport runtime's scheduler config factory: hands out what its provider makes.
package factories;

import inject.InstanceProvider;

public final class ConfigProvider implements InstanceProvider {
    private final InstanceProvider source;

    public ConfigProvider(InstanceProvider source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return source.get();
    }
}
