// Stand-in for Play services' OnCanceledListener.
package J1;

public interface c_2 {
    void z();
}
