// Stand-in for Flutter's MethodChannel.Result as PushPlugin names it.
package handlers;

public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);
}
