// Stand-in for androidx.core's Consumer.
package B;

public interface d_2 {
    void accept(Object value);
}
