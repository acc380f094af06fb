package app.util;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import concurrent.Completer;

/**
 * A task scheduled on a handler whose result completes a future. StorageHelper(handler, task, this, kind)
 * attaches the completer; running the task once completes it with the task's value or failure.
 */
public class HandlerFuture implements Runnable {
    public final AtomicReference<Completer> completerRef = new AtomicReference<>();
    public final Callable<?> task;

    public HandlerFuture(Callable<?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        Completer completer = completerRef.getAndSet(null);
        if (completer != null) {
            try {
                completer.set(task.call());
            } catch (Exception e) {
                completer.setException(e);
            }
        }
    }
}
