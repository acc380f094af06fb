/*
 * Checks the image picker reached through the picker channel. pickImage starts an
 * ACTION_GET_CONTENT request for images, and the test answers it with a file it wrote or with a
 * cancellation. The result is a path in the cache directory. That image is scaled to the given
 * maxWidth or maxHeight with its aspect ratio kept and its EXIF tags carried over; with no size
 * limit a plain copy comes back. Native graphics mode makes the bitmaps really encode and decode,
 * so the decoded sizes are real.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import dart.Runner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenor.staff.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Picking an image through org.example.staff/picker, scaled by BiometricBridge's resizer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerHandlerTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private File image(String name, Bitmap.CompressFormat format) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream output = new FileOutputStream(file)) {
            // 400 by 300 is a 4:3 ratio, so the scaled sizes checked below come out as whole
            // numbers.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(format, 100, output);
        }
        return file;
    }

    private Runner.Answer pick(Map<String, Object> arguments, File picked) {
        Runner.Answer answer = activity.engine.executor.call("org.example.staff/picker", "pickImage", arguments);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        // The returned answer gets its value only once this result is delivered, which is why the
        // helper waits until here to return it.
        shadowOf(activity).receiveResult(request, picked != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                picked != null ? new Intent().setData(Uri.fromFile(picked)) : null);
        return answer;
    }

    @Test
    public void picksScalesKeepsExifAndCancels() throws Exception {
        String path = (String) pick(Map.of("maxWidth", 100.0), image("wide.png", Bitmap.CompressFormat.PNG)).value;
        assertTrue(path.startsWith(activity.getCacheDir().getPath() + "/scaled_"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // maxWidth 100 on a 400x300 image scales by 0.25, so the height is 300 * 0.25 = 75.
        assertEquals(100, bounds.outWidth);
        assertEquals(75, bounds.outHeight);

        File jpeg = image("photo.jpg", Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Lanbenor");
        exif.saveAttributes();
        String scaled = (String) pick(Map.of("maxHeight", 150.0), jpeg).value;
        BitmapFactory.decodeFile(scaled, bounds);
        // maxHeight 150 on a height of 300 scales by 0.5, so the width is 400 * 0.5 = 200.
        assertEquals(200, bounds.outWidth);
        assertEquals("Lanbenor", new ExifInterface(scaled).getAttribute(ExifInterface.TAG_MAKE));

        // imageQuality alone sets no size limit, so the result is a copy in the cache directory
        // without the scaled_ prefix.
        String copy = (String) pick(Map.of("imageQuality", 100), jpeg).value;
        assertTrue(copy.startsWith(activity.getCacheDir().getPath()) && !new File(copy).getName().startsWith("scaled_"));
        assertNull(pick(Map.of(), null).value);
        assertTrue(activity.engine.executor.call("org.example.staff/picker", "other", null).notImplemented);
    }
}
