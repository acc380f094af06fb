// Stand-in for CameraX's CameraInternal: the camera a surface output is bound to.
package androidx.camera.core.impl;

public class CameraInternal {
}
