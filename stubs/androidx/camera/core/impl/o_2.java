// Stand-in for CameraX's CameraCaptureMetaData.AfState.
package androidx.camera.core.impl;

public enum o_2 {
    SCANNING, PASSIVE_FOCUSED, LOCKED_FOCUSED
}
