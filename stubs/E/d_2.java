// Stand-in for CameraX's FutureChain: K is the completer attached to it.
package E;

public final class d_2 {
    public R.h_2 K;
}
