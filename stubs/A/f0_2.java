// Stand-in for CameraX's ImageProxy: an image's size and its image info.
package A;

public interface f0_2 {
    int getWidth();

    int getHeight();

    F.c_2 f();
}
