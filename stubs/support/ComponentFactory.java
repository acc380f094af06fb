// Stand-in for Flutter's FlutterJNI.Factory as the injector keeps it: which component it makes.
package support;

public final class ComponentFactory {
    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }
}
