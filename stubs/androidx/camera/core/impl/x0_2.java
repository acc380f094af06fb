// Stand-in for CameraX's TagBundle; b is the empty bundle.
package androidx.camera.core.impl;

public final class x0_2 {
    public static final x0_2 b = new x0_2();

    private x0_2() {
    }
}
