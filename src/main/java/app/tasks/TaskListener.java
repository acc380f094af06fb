package app.tasks;

/** Told once when a task finishes. */
public interface TaskListener {
    void onComplete(TaskResult task);
}
