// Stand-in for CameraX's CameraCaptureResultImageInfo: a frame's info carrying its capture result.
package camerautil;

import androidx.camera.core.impl.q_2;

public final class CaptureMetadata {
    public final q_2 captureResult;

    public CaptureMetadata(q_2 captureResult) {
        this.captureResult = captureResult;
    }
}
