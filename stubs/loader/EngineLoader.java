// Stand-in for Flutter's FlutterLoader: its JNI, its executor and whether it was initialized.
package loader;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;

public final class EngineLoader {
    public boolean initialized;
    public FlutterJNI jni;
    public ExecutorService executor;
}
