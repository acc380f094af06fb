// Stand-in for a Flutter system channel's call handler; kind 8 is the navigation channel's, which
// acknowledges every call with a null success.
package H2;

import androidx.camera.core.impl.A0_2;

public final class a_2 implements h3.l_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void A(A0_2 call, Q2.i_2 result) {
        if (kind == 8) {
            result.b(null);
        } else {
            result.c();
        }
    }
}
