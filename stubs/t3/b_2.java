// Stand-in for the Kotlin runtime's Continuation; only named here.
package t3;

public interface b_2<T> {
}
