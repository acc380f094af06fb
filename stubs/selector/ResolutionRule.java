// Stand-in for CameraX's ResolutionStrategy: a bound size and a fallback rule (0 to 4), or the highest available size.
package selector;

import android.util.Size;

public final class ResolutionRule {
    public static final ResolutionRule HIGHEST_AVAILABLE = new ResolutionRule(null, 0);

    public final Size boundSize;
    public final int fallbackRule;

    public ResolutionRule(Size boundSize, int fallbackRule) {
        this.boundSize = boundSize;
        this.fallbackRule = fallbackRule;
    }
}
