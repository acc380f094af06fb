// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer: completes its future; cancellationFuture is done once that future is cancelled.
package concurrent;

import tasks.PendingResult;

public final class Completer {
    public final PendingResult future = new PendingResult();
    public final PendingResult cancellationFuture = new PendingResult();

    public Completer() {
        future.addListener(() -> {
            if (future.isCancelled()) {
                cancellationFuture.set(null);
            }
        }, Runnable::run);
    }

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable error) {
        return future.setException(error);
    }
}
