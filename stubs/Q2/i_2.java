// Stand-in for Flutter's MethodChannel.Result: a = error, b = success, c = notImplemented.
package Q2;

public interface i_2 {
    void a(String code, String message, Object details);

    void b(Object result);

    void c();
}
