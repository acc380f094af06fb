// Stand-in for CameraX's ResolutionSelector: the resolution strategy it applies.
package selector;

public final class ResolutionSelection {
    public final ResolutionRule resolutionStrategy;

    public ResolutionSelection(ResolutionRule resolutionStrategy) {
        this.resolutionStrategy = resolutionStrategy;
    }
}
