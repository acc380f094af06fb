// Stand-in for Play services' Tasks.
package helpers;

import tasks.Task;
import tasks.TaskCompletionSource;

/**
 * Offers only forResult, which hands back a task already completed with the given value; Play
 * services' Tasks also has await, call and forException.
 */
public final class Tasks {
    private Tasks() {
    }

    public static Task forResult(Object result) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(result);
        return source.task;
    }
}
