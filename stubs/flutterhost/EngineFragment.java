// Stand-in for Flutter's FlutterFragment: its delegate says whether the host supplies the engine;
// here it never does, the engine is made for the fragment.
package flutterhost;

public class EngineFragment {
    public final Delegate delegate = new Delegate();

    public static final class Delegate {
        public boolean engineFromHost;
    }
}
