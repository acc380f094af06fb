// Stand-in for CameraX's SizeUtil: a size's area and the VGA minimum.
package area;

import android.util.Size;

public final class SizeUtil {
    public static final Size DEFAULT_MIN_SIZE = new Size(640, 480);
    public static final Size EMPTY_SIZE = new Size(0, 0);

    private SizeUtil() {
    }

    public static int getArea(Size size) {
        return size.getWidth() * size.getHeight();
    }
}
