// Stand-in for Flutter's BinaryMessenger as the engine hands it out.
package h3;

public interface f_2 extends Z2.b_2 {
}
