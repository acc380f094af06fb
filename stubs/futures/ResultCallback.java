// Stand-in for Guava's FutureCallback as CameraX uses it: told a future's value or its failure.
package futures;

public interface ResultCallback {
    void onSuccess(Object result);

    void onError(Throwable error);
}
