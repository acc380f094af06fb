// Stand-in for CameraX's CameraCaptureMetaData.AeState.
package androidx.camera.core.impl;

public enum n_2 {
    SEARCHING, CONVERGED
}
