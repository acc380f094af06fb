// Stand-in for CameraX's legacy resolution sorting state: sensor orientation, full-FOV ratio and the rotated target size.
package camerautil;

import android.util.Rational;
import android.util.Size;

import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.CameraInfoInternal;

import java.util.Collections;
import java.util.List;

import sizes.AreaComparator;

public final class LegacySizeSorter {
    public final boolean sensorLandscape;
    public final Rational fullFovRatio;
    private final int lensFacing;
    private final int sensorRotationDegrees;

    public LegacySizeSorter(CameraInfoInternal cameraInfo, Rational fullFovRatio) {
        this.lensFacing = cameraInfo.a();
        this.sensorRotationDegrees = cameraInfo.b();
        this.fullFovRatio = fullFovRatio;
        // 256 is JPEG; the largest JPEG size is in sensor orientation.
        List<Size> sizes = cameraInfo.d(256);
        Size largest = sizes.isEmpty() ? null : Collections.max(sizes, new AreaComparator(false));
        this.sensorLandscape = largest == null || largest.getWidth() >= largest.getHeight();
    }

    /** The config's target resolution in sensor orientation: flipped when target and sensor differ by 90 or 270 degrees. */
    public Size getTargetSize(ImageOutputConfig config) {
        Size target = (Size) config.h(ImageOutputConfig.TARGET_RESOLUTION, null);
        if (target == null) {
            return null;
        }
        int targetDegrees = ((Integer) config.h(ImageOutputConfig.TARGET_ROTATION, 0)) * 90;
        boolean backFacing = lensFacing == 1;
        int relative = backFacing ? (sensorRotationDegrees - targetDegrees + 360) % 360
                : (sensorRotationDegrees + targetDegrees) % 360;
        return relative == 90 || relative == 270 ? new Size(target.getHeight(), target.getWidth()) : target;
    }
}
