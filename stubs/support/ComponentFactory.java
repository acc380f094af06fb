// Stand-in for Flutter's FlutterJNI.Factory as the injector keeps it (the number the code passes is not read).
package support;

public final class ComponentFactory {
    public ComponentFactory(int kind) {
    }
}
