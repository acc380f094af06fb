// Stand-in for CameraX's Logger: hands on to android.util.Log.
package logging;

import android.util.Log;

public final class CameraLogger {
    private CameraLogger() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
