// Stand-in for Flutter's MethodChannel.Result under the names the app's files use; one reply type
// serves Q2.i_2, handlers.MethodResult (through securestorage.MethodResult) and app.async.Completion.
package results;

public interface Reply extends Q2.i_2, securestorage.MethodResult, app.async.Completion {
    @Override
    default void success(Object result) {
        b(result);
    }

    @Override
    default void error(String code, String message, Object details) {
        a(code, message, details);
    }

    @Override
    default void notImplemented() {
        c();
    }

    @Override
    default void complete(Object result) {
        b(result);
    }
}
