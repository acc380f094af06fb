// Stand-in for a compiler-made lambda class: index 1 is HandlerScheduledFuture's cancellation listener.
package common;

import android.os.Handler;

public final class IndexedRunnable implements Runnable {
    private final int index;
    private final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    /** Index 1: once the future is cancelled, a still-scheduled task is taken off its handler. */
    @Override
    public void run() {
        if (index != 1) {
            throw new IllegalStateException("Unknown lambda index " + index);
        }
        app.util.StorageHelper scheduler = (app.util.StorageHelper) target;
        app.util.HandlerFuture future = (app.util.HandlerFuture) scheduler.getTertiary();
        if (future.completerRef.getAndSet(null) != null && scheduler.getPrimary() instanceof Handler handler) {
            handler.removeCallbacks(future);
        }
    }
}
