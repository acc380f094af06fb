// Stand-in for Flutter's FlutterEngine: the application context, and the Dart executor that carries
// the messenger.
package engine;

import android.content.Context;

public final class Engine {
    public final Context context;
    public final dart.Runner executor = new dart.Runner();

    public Engine(Context context) {
        this.context = context.getApplicationContext();
    }
}
