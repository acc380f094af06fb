// Stand-in for CameraX's CameraCaptureResultImageInfo: a frame's info carrying its capture result.
package camerautil;

import androidx.camera.core.impl.CameraCaptureResult;

public final class CaptureMetadata {
    public final CameraCaptureResult captureResult;

    public CaptureMetadata(CameraCaptureResult captureResult) {
        this.captureResult = captureResult;
    }
}
