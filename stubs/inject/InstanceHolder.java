// Stand-in for Dagger's InstanceFactory: a provider of one given instance.
package inject;

public final class InstanceHolder implements InstanceProvider {
    public final Object instance;

    public InstanceHolder(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
