// Stand-in for Play services' Task: finishes once, with a result (the FCM stand-in never fails one),
// and tells its listeners on the main thread.
package tasks;

import android.os.Handler;
import android.os.Looper;

import app.tasks.TaskListener;
import app.tasks.TaskResult;

import java.util.ArrayList;
import java.util.List;

public final class Task implements TaskResult {
    private final List<TaskListener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;

    @Override
    public synchronized boolean isSuccessful() {
        return complete;
    }

    /**
     * Unlike Play services, whose getResult throws IllegalStateException before the task
     * completes, this stub returns null.
     */
    @Override
    public synchronized Object getResult() {
        return result;
    }

    public void addListener(TaskListener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        deliver(listener);
    }

    void finish(Object value) {
        List<TaskListener> waiting;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (TaskListener listener : waiting) {
            deliver(listener);
        }
    }

    private void deliver(TaskListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }
}
