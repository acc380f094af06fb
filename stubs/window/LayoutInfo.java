// Stand-in for androidx.window's WindowLayoutInfo: the display features, equal when they are.
package window;

import java.util.List;

public final class LayoutInfo {
    public final List<Object> displayFeatures;

    public LayoutInfo(List<Object> displayFeatures) {
        this.displayFeatures = List.copyOf(displayFeatures);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LayoutInfo info && displayFeatures.equals(info.displayFeatures);
    }

    @Override
    public int hashCode() {
        return displayFeatures.hashCode();
    }
}
