// Stand-in for Dagger's Provider.
package W0;

public interface b_2 {
    Object get();
}
