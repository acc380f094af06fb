// Stand-in for CameraX's SurfaceProcessorInternal: receives each surface output it is to draw into.
package processing;

public interface FrameProcessor {
    void onOutputSurface(Object output);
}
