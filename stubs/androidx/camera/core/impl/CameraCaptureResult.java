// Stand-in for CameraX's CameraCaptureResult: auto-focus (f), auto-exposure (g) and white-balance (d) states.
package androidx.camera.core.impl;

public class CameraCaptureResult {
    public final o_2 afState;
    public final n_2 aeState;
    public final p_2 awbState;

    public CameraCaptureResult(o_2 afState, n_2 aeState, p_2 awbState) {
        this.afState = afState;
        this.aeState = aeState;
        this.awbState = awbState;
    }

    public o_2 f() {
        return afState;
    }

    public n_2 g() {
        return aeState;
    }

    public p_2 d() {
        return awbState;
    }
}
