// Stand-in for CameraX's Futures: propagate a future into a completer, and chain an async function.
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import concurrent.Completer;
import tasks.PendingResult;

public final class FutureUtils {
    private FutureUtils() {
    }

    /** The value of a done future; a cancelled one throws CancellationException, a failed one ExecutionException. */
    public static Object getDone(PendingResult future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        while (true) {
            try {
                return future.get();
            } catch (InterruptedException e) {
                // done futures do not block
            }
        }
    }

    /** The input's value or failure goes to the completer; with propagateCancellation, cancelling the completer's future cancels the input. */
    public static void propagate(boolean propagateCancellation, PendingResult input, Completer completer, Executor executor) {
        input.addListener(new CallbackListener(0, input, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                completer.set(result);
            }

            @Override
            public void onError(Throwable error) {
                completer.setException(error);
            }
        }), executor);
        if (propagateCancellation) {
            completer.cancellationFuture.addListener(() -> input.cancel(true), Runnable::run);
        }
    }

    /** Runs function on the input's value and completes the result with the future it returns. */
    public static PendingResult transformAsync(PendingResult input, AsyncFunction function, Executor executor) {
        PendingResult output = new PendingResult();
        input.addListener(() -> {
            if (output.isDone()) {
                return;
            }
            try {
                PendingResult inner = function.apply(getDone(input));
                inner.addListener(() -> {
                    try {
                        output.set(getDone(inner));
                    } catch (ExecutionException e) {
                        output.setException(e.getCause());
                    } catch (RuntimeException e) {
                        if (inner.isCancelled()) {
                            output.cancel(false);
                        } else {
                            output.setException(e);
                        }
                    }
                }, Runnable::run);
            } catch (ExecutionException e) {
                output.setException(e.getCause());
            } catch (Exception e) {
                if (input.isCancelled()) {
                    output.cancel(false);
                } else {
                    output.setException(e);
                }
            }
        }, executor);
        output.addListener(() -> {
            if (output.isCancelled()) {
                input.cancel(false);
            }
        }, Runnable::run);
        return output;
    }
}
