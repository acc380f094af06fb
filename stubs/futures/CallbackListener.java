// Stand-in for CameraX's Futures.CallbackListener: once the future is done, tells the callback its value or failure.
package futures;

import java.util.concurrent.ExecutionException;

import tasks.PendingResult;

public final class CallbackListener implements Runnable {
    private final PendingResult future;
    private final ResultCallback callback;

    public CallbackListener(int kind, PendingResult future, ResultCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = FutureUtils.getDone(future);
        } catch (ExecutionException e) {
            callback.onError(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(value);
    }
}
