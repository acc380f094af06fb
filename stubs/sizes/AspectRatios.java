// Stand-in for CameraX's AspectRatioUtil: the common ratios and whether a size has a ratio, allowing mod-16 alignment.
package sizes;

import android.util.Rational;
import android.util.Size;

public final class AspectRatios {
    public static final Rational RATIO_4_3 = new Rational(4, 3);
    public static final Rational RATIO_3_4 = new Rational(3, 4);
    public static final Rational RATIO_16_9 = new Rational(16, 9);
    public static final Rational RATIO_9_16 = new Rational(9, 16);
    private static final int ALIGN16 = 16;

    private AspectRatios() {
    }

    /**
     * True for an exact match, or, for sizes of VGA area or more, when a side that is a multiple of 16
     * may have been rounded from the ratio (1920x1080 is 16:9).
     */
    public static boolean hasMatchingRatio(Rational ratio, Size size) {
        if (ratio == null) {
            return false;
        }
        int width = size.getWidth();
        int height = size.getHeight();
        if (ratio.equals(new Rational(width, height))) {
            return true;
        }
        if (width * height < 640 * 480) {
            return false;
        }
        Rational inverse = new Rational(ratio.getDenominator(), ratio.getNumerator());
        if (width % ALIGN16 == 0 && height % ALIGN16 == 0) {
            return intersectsMod16(Math.max(0, height - ALIGN16), width, ratio)
                    || intersectsMod16(Math.max(0, width - ALIGN16), height, inverse);
        } else if (width % ALIGN16 == 0) {
            return intersectsMod16(height, width, ratio);
        } else if (height % ALIGN16 == 0) {
            return intersectsMod16(width, height, inverse);
        }
        return false;
    }

    private static boolean intersectsMod16(int side, int mod16Side, Rational ratio) {
        double expected = side * (double) ratio.getNumerator() / ratio.getDenominator();
        return expected > Math.max(0, mod16Side - ALIGN16) && expected < mod16Side + ALIGN16;
    }
}
