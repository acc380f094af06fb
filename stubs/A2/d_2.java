// Stand-in for Flutter's PlatformViewsChannel2 call handler; kind 19 hands "dispose" (the view id) to
// the platform views handler a.
package A2;

import androidx.camera.core.impl.A0_2;

import app.biometric.BiometricBridge;

public final class d_2 implements h3.l_2 {
    public final int kind;
    public final Object a;

    public d_2(int kind, Object a) {
        this.kind = kind;
        this.a = a;
    }

    @Override
    public void A(A0_2 call, Q2.i_2 result) {
        if (kind == 19 && "dispose".equals(call.K)) {
            try {
                ((BiometricBridge) a).disposeView((Integer) call.L);
                result.b(null);
            } catch (IllegalStateException e) {
                result.a("error", e.getMessage(), null);
            }
            return;
        }
        result.c();
    }
}
