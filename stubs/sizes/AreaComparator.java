// Stand-in for CameraX's CompareSizesByArea: by area, smallest first, or largest first when reversed.
package sizes;

import android.util.Size;

import java.util.Comparator;

public final class AreaComparator implements Comparator<Size> {
    private final boolean reverse;

    public AreaComparator(boolean reverse) {
        this.reverse = reverse;
    }

    @Override
    public int compare(Size lhs, Size rhs) {
        int result = Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        return reverse ? -result : result;
    }
}
