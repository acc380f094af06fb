// Stand-in for CameraX's SettableImageProxy: an image shown with the given size and image info.
package A;

import android.util.Size;

public final class r0_2 implements f0_2 {
    public final f0_2 image;
    private final Size size;
    private final F.c_2 info;

    public r0_2(f0_2 image, Size size, F.c_2 info) {
        this.image = image;
        this.size = size;
        this.info = info;
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public F.c_2 f() {
        return info;
    }
}
