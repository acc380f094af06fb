// Stand-in for CameraX's SurfaceOutputImpl: the surface, its format and the output's spec.
package processing;

public final class SurfaceOutput {
    public final Object surface;
    public final int format;
    public final Object spec;

    public SurfaceOutput(Object surface, int format, Object spec) {
        this.surface = surface;
        this.format = format;
        this.spec = spec;
    }
}
