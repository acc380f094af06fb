// Stand-in for CameraX's CameraXExecutors: the direct executor and the main-thread executor.
package common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Executing {
    private static Executor mainThread;

    private Executing() {
    }

    public static Executor direct() {
        return Runnable::run;
    }

    /** Posts to the main looper, also when called on the main thread. */
    public static synchronized Executor mainThread() {
        if (mainThread == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            mainThread = handler::post;
        }
        return mainThread;
    }
}
