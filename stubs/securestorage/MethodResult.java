// Stand-in for Flutter's MethodChannel.Result as the secure-storage plugin names it.
package securestorage;

public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
