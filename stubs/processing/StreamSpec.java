// Stand-in for CameraX's StreamSpec: the stream's resolution.
package processing;

import android.util.Size;

public final class StreamSpec {
    public final Size resolution;

    public StreamSpec(Size resolution) {
        this.resolution = resolution;
    }
}
