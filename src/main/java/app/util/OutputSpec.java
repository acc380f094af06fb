package app.util;

import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.impl.CameraInternal;

/** What a surface output is drawn with: input size, crop, camera (when transformed), rotation and mirroring. */
public final class OutputSpec {
    public final Size resolution;
    public final Rect cropRect;
    public final CameraInternal camera;
    public final int rotationDegrees;
    public final boolean mirroring;

    public OutputSpec(Size resolution, Rect cropRect, CameraInternal camera, int rotationDegrees, boolean mirroring) {
        this.resolution = resolution;
        this.cropRect = cropRect;
        this.camera = camera;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}
