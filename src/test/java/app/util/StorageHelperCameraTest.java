/*
 * Checks the three camera roles of StorageHelper, each through its own constructor. The
 * output-size test builds one fixed camera and feeds it configs made from key/value pairs. Its
 * expected lists show how sizes are filtered by bound and fallback rule and grouped by aspect
 * ratio. The frame test enqueues frames with different o_2, n_2 and p_2 states and checks which
 * are closed and which are kept. The surface test links one output edge to a consumer, completes
 * its surface and checks the sent spec and the one-link rule.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.util.Rational;
import android.util.Size;

import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.n_2;
import androidx.camera.core.impl.o_2;
import androidx.camera.core.impl.p_2;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;

import camerautil.CaptureMetadata;
import capture.DiscardListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import processing.Edge;
import processing.StreamSpec;
import processing.SurfaceOutput;
import selector.ResolutionRule;
import selector.ResolutionSelection;
import surface.OutConfig;

/** StorageHelper's camera roles: output sizes (kind 3), the frame buffer (kind 4) and surface outputs (kind 5). */
@RunWith(RobolectricTestRunner.class)
public class StorageHelperCameraTest {
    /**
     * Shorthand so the long expected size lists stay readable.
     */
    private static Size s(int width, int height) {
        return new Size(width, height);
    }

    /** Camera with these sizes for the default format 34 (unsorted) and a 4:3 largest JPEG. */
    private static List<Size> select(Object... options) {
        // Options come in key/value pairs: an odd count makes options[i + 1] run past the end, and
        // each key must be a String or the cast fails.
        ImageOutputConfig config = new ImageOutputConfig();
        for (int i = 0; i < options.length; i += 2) {
            config.options.put((String) options[i], options[i + 1]);
        }
        // The format-34 list is deliberately unsorted, so any order in a result comes from the
        // selection and not from the input.
        List<Size> sizes = List.of(s(640, 480), s(4000, 3000), s(320, 240), s(1280, 720), s(1920, 1080));
        // Every call builds a fresh camera and StorageHelper, so no state carries over between the
        // select calls within a test.
        return new StorageHelper(new CameraInfoInternal(1, 0, Map.of(34, sizes, 256, List.of(s(4000, 3000)))), null).selectOutputSizes(config);
    }

    @Test
    public void selectsOutputSizes() {
        List<Size> custom = List.of(s(7, 7), s(4000, 3000));
        // A custom list comes back unchanged, in its own order, even with 7x7 in it, so no minimum
        // or bucketing is applied to it.
        assertEquals(custom, select(ImageOutputConfig.w, custom));

        // Legacy: bounded by the max size, 320x240 under the VGA minimum, 4:3 bucket first.
        assertEquals(List.of(s(640, 480), s(1920, 1080), s(1280, 720)), select(ImageOutputConfig.t, s(1920, 1080), ImageOutputConfig.n, 0));
        // A small target lowers the minimum; its ratio leads and each bucket keeps sizes from it up first.
        assertEquals(List.of(s(320, 240), s(640, 480), s(4000, 3000), s(1280, 720), s(1920, 1080)),
                select(ImageOutputConfig.TARGET_RESOLUTION, s(320, 240)));
        // With a 100x100 bound no camera size qualifies, and the selection throws instead of
        // returning an empty list.
        assertThrows(IllegalArgumentException.class, () -> select(ImageOutputConfig.t, s(100, 100)));

        // Selector: fallback rules 0 to 4 around 1280x720 in each ratio bucket, 4:3 first.
        List<List<Size>> byRule = List.of(
                List.of(s(1280, 720)),
                List.of(s(4000, 3000), s(640, 480), s(320, 240), s(1280, 720), s(1920, 1080)),
                List.of(s(4000, 3000), s(1280, 720), s(1920, 1080)),
                List.of(s(640, 480), s(320, 240), s(4000, 3000), s(1280, 720), s(1920, 1080)),
                List.of(s(640, 480), s(320, 240), s(1280, 720)));
        // Traced from the expected lists, rule 0 keeps only the exact size. Rule 2 keeps sizes at
        // or above it and rule 4 those at or below. Rules 1 and 3 keep everything, with rule 1
        // putting larger sizes before smaller ones in a bucket and rule 3 the reverse.
        for (int rule = 0; rule <= 4; rule++) {
            assertEquals(byRule.get(rule), select(ImageOutputConfig.v, new ResolutionSelection(new ResolutionRule(s(1280, 720), rule))));
        }
        // HIGHEST_AVAILABLE sorts each bucket largest first, and the 1920x1080 bound still removes
        // 4000x3000 before bucketing.
        assertEquals(List.of(s(640, 480), s(320, 240), s(1920, 1080), s(1280, 720)),
                select(ImageOutputConfig.v, new ResolutionSelection(ResolutionRule.HIGHEST_AVAILABLE), ImageOutputConfig.t, s(1920, 1080)));

        List<Size> at = new ArrayList<>(List.of(s(1920, 1080), s(1280, 720), s(640, 480)));
        List<Size> most = new ArrayList<>(at);
        // Despite the name, all three sizes stay: 1280x720 and 1920x1080 meet 1000x700 and come
        // first, smallest first, and 640x480 is moved after them.
        StorageHelper.keepSizesAtLeast(at, s(1000, 700), true);
        assertEquals(List.of(s(1280, 720), s(1920, 1080), s(640, 480)), at);
        // All three sizes stay here too: those within 1300x800 come first, largest first
        // (1280x720, then 640x480), and 1920x1080 follows.
        StorageHelper.keepSizesAtMost(most, s(1300, 800), true);
        assertEquals(List.of(s(1280, 720), s(640, 480), s(1920, 1080)), most);
        // An unknown target value with true gives no ratio rather than a default.
        assertNull(StorageHelper.aspectRatioForTarget(5, true));
        assertEquals(new Rational(9, 16), StorageHelper.aspectRatioForTarget(1, false));
    }

    /**
     * Wraps three states in capture metadata so a frame's acceptance can be tested one state at a
     * time.
     */
    private static ImageFrame frame(o_2 af, n_2 ae, p_2 awb) {
        return new ImageFrame(new CaptureMetadata(new CameraCaptureResult(af, ae, awb)));
    }

    @Test
    public void buffersSettledFrames() {
        // The listener overrides nothing, so the test checks closing through the frames' own
        // closed flags.
        StorageHelper buffer = new StorageHelper(new DiscardListener() { });
        List<ImageFrame> frames = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Only frame 0 starts as PASSIVE_FOCUSED; the other three are LOCKED_FOCUSED with both
            // other states CONVERGED.
            frames.add(frame(i == 0 ? o_2.PASSIVE_FOCUSED : o_2.LOCKED_FOCUSED, n_2.CONVERGED, p_2.CONVERGED));
            buffer.enqueue(frames.get(i));
        }
        // Frame 0 ends closed and absent from the buffer, while the three later frames stay open.
        assertTrue(frames.get(0).closed);
        // getPrimary is returned as an Object, so it is cast to Collection to compare its
        // contents, which run newest first.
        assertEquals(List.of(frames.get(3), frames.get(2), frames.get(1)), new ArrayList<>((java.util.Collection<?>) buffer.getPrimary()));
        assertFalse(frames.get(1).closed || frames.get(2).closed || frames.get(3).closed);

        for (ImageFrame unsettled : List.of(frame(o_2.SCANNING, n_2.CONVERGED, p_2.CONVERGED),
                frame(o_2.LOCKED_FOCUSED, n_2.SEARCHING, p_2.CONVERGED), frame(o_2.LOCKED_FOCUSED, n_2.CONVERGED, p_2.METERING))) {
            // Each frame here has exactly one state that is not settled (SCANNING, SEARCHING or
            // METERING), and each is closed on enqueue.
            buffer.enqueue(unsettled);
            assertTrue(unsettled.closed);
        }
        // The oldest kept frame is still frame 1, so the rejected frames neither entered the
        // buffer nor evicted anything.
        assertSame(frames.get(1), buffer.removeOldest());
    }

    @Test
    public void sendsSurfaceOutputOnce() {
        List<Object> received = new ArrayList<>();
        CameraInternal camera = new CameraInternal();
        // received::add is the consumer, so everything the node sends lands in this list in order.
        StorageHelper node = new StorageHelper(camera, received::add);
        Edge output = new Edge(new StreamSpec(s(1280, 720)), false);
        Map.Entry<OutConfig, Edge> entry = Map.entry(new OutConfig(new Rect(0, 0, 1280, 720), 90, true, 34), output);
        // The input edge is 1920x1080 and the output config crops to 1280x720 with 90 degrees of
        // rotation and mirroring on.
        node.sendSurfaceOutput(new Edge(new StreamSpec(s(1920, 1080)), true), entry);
        Object surface = new Object();
        // Completing the output edge's surface future is what lets the node build and send its
        // SurfaceOutput.
        output.surface.getSurfaceFuture().set(surface);
        // Runs the tasks queued on the main looper, so the send has completed before received is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        SurfaceOutput sent = (SurfaceOutput) received.get(0);
        OutputSpec spec = (OutputSpec) sent.spec;
        assertSame(surface, sent.surface);
        assertEquals(34, sent.format);
        // The spec carries the input edge's 1920x1080, not the 1280x720 crop rectangle.
        assertEquals(s(1920, 1080), spec.resolution);
        assertSame(camera, spec.camera);
        assertEquals(90, spec.rotationDegrees);
        assertTrue(spec.mirroring);
        // Linking the same entry again fails, even with a different input edge, and the message is
        // checked exactly.
        assertEquals("Consumer can only be linked once.", assertThrows(IllegalStateException.class,
                () -> node.sendSurfaceOutput(new Edge(new StreamSpec(s(1920, 1080)), false), entry)).getMessage());
    }
}
