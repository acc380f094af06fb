// Stand-in for CameraX's UseCaseConfig: option lookup (h) and the input format (o).
package androidx.camera.core.impl;

public interface UseCaseConfig {
    /** Whether high-resolution sizes are left out (Boolean). */
    String E = "camerax.core.useCase.isHighResolutionDisabled";

    Object h(String option, Object valueIfMissing);

    int o();
}
