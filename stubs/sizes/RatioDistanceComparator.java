// Stand-in for CameraX's CompareAspectRatiosByMappingAreaInFullFovAspectRatioSpace: ratios nearest the target first.
package sizes;

import android.util.Rational;

import java.util.Comparator;

/**
 * Each ratio is mapped to the largest area of that ratio inside the full field of view (4:3 when
 * unknown). Ratios whose area covers the target's come first, smallest area first; the others
 * follow, largest overlap with the target's area first.
 */
public final class RatioDistanceComparator implements Comparator<Rational> {
    private final Rational fullFov;
    private final double[] target;

    public RatioDistanceComparator(Rational targetRatio, Rational fullFovRatio) {
        this.fullFov = fullFovRatio != null ? fullFovRatio : AspectRatios.RATIO_4_3;
        this.target = area(targetRatio != null ? targetRatio : fullFov);
    }

    @Override
    public int compare(Rational lhs, Rational rhs) {
        if (lhs.equals(rhs)) {
            return 0;
        }
        double[] l = area(lhs);
        double[] r = area(rhs);
        boolean lCovers = l[0] >= target[0] && l[1] >= target[1];
        boolean rCovers = r[0] >= target[0] && r[1] >= target[1];
        if (lCovers && rCovers) {
            return Double.compare(l[0] * l[1], r[0] * r[1]);
        } else if (lCovers) {
            return -1;
        } else if (rCovers) {
            return 1;
        }
        return -Double.compare(overlap(l), overlap(r));
    }

    private double[] area(Rational ratio) {
        double fovWidth = fullFov.getNumerator();
        double fovHeight = fullFov.getDenominator();
        if (ratio.floatValue() >= fullFov.floatValue()) {
            return new double[] {fovWidth, fovWidth * ratio.getDenominator() / ratio.getNumerator()};
        }
        return new double[] {fovHeight * ratio.getNumerator() / ratio.getDenominator(), fovHeight};
    }

    private double overlap(double[] area) {
        return Math.min(area[0], target[0]) * Math.min(area[1], target[1]);
    }
}
