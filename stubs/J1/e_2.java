// Stand-in for Play services' OnFailureListener.
package J1;

public interface e_2 {
    void D(Exception error);
}
