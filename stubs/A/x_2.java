// Stand-in for a CameraX listener adapter; kind 4 hands a reader's "image available" on to the
// listener b with the forwarding reader a in place of the reader that fired.
package A;

import androidx.camera.core.impl.U_2;
import androidx.camera.core.impl.ImageReaderProxy;

public final class x_2 implements U_2 {
    public final Object a;
    public final Object b;

    public x_2(int kind, Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void a(ImageReaderProxy imageReader) {
        ((U_2) b).a((ImageReaderProxy) a);
    }
}
