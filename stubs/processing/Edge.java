// Stand-in for CameraX's SurfaceEdge: stream spec, camera transform flag, its surface, and whether a consumer is linked.
package processing;

public final class Edge {
    public final StreamSpec streamSpec;
    public final boolean hasCameraTransform;
    public final EdgeSurface surface = new EdgeSurface();
    public boolean consumerLinked;
    public boolean closed;

    public Edge(StreamSpec streamSpec, boolean hasCameraTransform) {
        this.streamSpec = streamSpec;
        this.hasCameraTransform = hasCameraTransform;
    }

    public void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("Edge is already closed.");
        }
    }
}
