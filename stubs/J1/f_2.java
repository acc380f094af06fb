// Stand-in for Play services' OnSuccessListener.
package J1;

public interface f_2 {
    void a(Object result);
}
