// Stand-in for javax.inject.Provider as the transport runtime's factories use it.
package inject;

public interface InstanceProvider {
    Object get();
}
