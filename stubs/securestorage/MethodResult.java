// Stand-in for Flutter's MethodChannel.Result as the secure-storage plugin names it.
package securestorage;

public interface MethodResult extends handlers.MethodResult {
    void notImplemented();
}
