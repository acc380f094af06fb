// Stand-in for CameraX's FutureCallback: a on success, C on failure.
package E;

public interface c_2 {
    void a(Object result);

    void C(Throwable error);
}
