// Stand-in for CameraX's ImmutableImageInfo: capture source a, tag bundle b, timestamp c.
package N;

import androidx.camera.core.impl.x0_2;

public final class h_2 {
    public final Object a;
    public final x0_2 b;
    public final long c;

    public h_2(Object a, x0_2 b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
