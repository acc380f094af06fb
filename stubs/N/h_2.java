// Stand-in for CameraX's ImmutableImageInfo: capture source a, tag bundle b, timestamp c.
package N;

import androidx.camera.core.impl.TagBundle;

public final class h_2 {
    public final Object a;
    public final TagBundle b;
    public final long c;

    public h_2(Object a, TagBundle b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
