// Stand-in for CameraX's DeferrableSurface: the future of the surface an edge draws into.
package processing;

import tasks.PendingResult;

public final class EdgeSurface {
    private final PendingResult surfaceFuture = new PendingResult();

    public PendingResult getSurfaceFuture() {
        return surfaceFuture;
    }
}
