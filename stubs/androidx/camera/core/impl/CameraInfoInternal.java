// Stand-in for CameraX's CameraInfoInternal: lens facing (a), sensor rotation (b), supported sizes per format (d).
package androidx.camera.core.impl;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CameraInfoInternal {
    public final int lensFacing;
    public final int sensorRotationDegrees;
    public final Map<Integer, List<Size>> supportedSizes;

    /** lensFacing as CameraSelector: 0 front, 1 back. */
    public CameraInfoInternal(int lensFacing, int sensorRotationDegrees, Map<Integer, List<Size>> supportedSizes) {
        this.lensFacing = lensFacing;
        this.sensorRotationDegrees = sensorRotationDegrees;
        this.supportedSizes = supportedSizes;
    }

    public int a() {
        return lensFacing;
    }

    public int b() {
        return sensorRotationDegrees;
    }

    public List<Size> d(int format) {
        List<Size> sizes = supportedSizes.get(format);
        return sizes == null ? new ArrayList<>() : new ArrayList<>(sizes);
    }
}
