// Stand-in for CameraX's ImageOutputConfig: a map of options under static keys (h looks up, a gets, d contains).
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

public class ImageOutputConfig implements UseCaseConfig {
    /** Target aspect ratio (Integer: 0 is 4:3, 1 is 16:9). */
    public static final String n = "camerax.core.imageOutput.targetAspectRatio";
    /** Default resolution (Size). */
    public static final String s = "camerax.core.imageOutput.defaultResolution";
    /** Max resolution (Size). */
    public static final String t = "camerax.core.imageOutput.maxResolution";
    /** Supported resolutions (List of Pair of format Integer and Size[]). */
    public static final String u = "camerax.core.imageOutput.supportedResolutions";
    /** Resolution selector (selector.ResolutionSelection). */
    public static final String v = "camerax.core.imageOutput.resolutionSelector";
    /** Custom ordered resolutions (List of Size). */
    public static final String w = "camerax.core.imageOutput.customOrderedResolutions";
    /** Target resolution (Size, in the target rotation's orientation). */
    public static final String TARGET_RESOLUTION = "camerax.core.imageOutput.targetResolution";
    /** Target rotation (Integer, a Surface.ROTATION_ value). */
    public static final String TARGET_ROTATION = "camerax.core.imageOutput.targetRotation";
    /** Input format (Integer, an ImageFormat value). */
    public static final String INPUT_FORMAT = "camerax.core.imageInput.inputFormat";

    public final Map<String, Object> options = new HashMap<>();

    @Override
    public Object h(String option, Object valueIfMissing) {
        return options.containsKey(option) ? options.get(option) : valueIfMissing;
    }

    public Object a(String option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return options.get(option);
    }

    public boolean d(String option) {
        return options.containsKey(option);
    }

    /** The resolution selector, or null. */
    public Object j() {
        return h(v, null);
    }

    /** The input format; ImageFormat.PRIVATE (34) when none is set. */
    @Override
    public int o() {
        return (Integer) h(INPUT_FORMAT, 34);
    }
}
