// Stand-in for Flutter's FlutterFragment: its delegate says whether the host supplies the engine.
package flutterhost;

public class EngineFragment {
    public final Delegate delegate = new Delegate();

    public static final class Delegate {
        public boolean engineFromHost;
    }
}
