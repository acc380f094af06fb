// Stand-in for the lambda in CameraX's SurfaceProcessorNode that wraps the edge's surface into a surface output.
package processing;

import futures.AsyncFunction;
import tasks.PendingResult;

public final class OutputTask implements AsyncFunction {
    private final Edge output;
    private final EdgeSurface surface;
    private final int format;
    private final Object spec;

    public OutputTask(Edge output, EdgeSurface surface, int format, Object spec, Object unused) {
        this.output = output;
        this.surface = surface;
        this.format = format;
        this.spec = spec;
    }

    /** A closed edge fails the output; otherwise it is the surface with this format and spec. */
    @Override
    public PendingResult apply(Object input) {
        PendingResult result = new PendingResult();
        if (output.closed) {
            result.setException(new IllegalStateException("Edge is already closed."));
        } else {
            result.set(new SurfaceOutput(input, format, spec));
        }
        return result;
    }
}
