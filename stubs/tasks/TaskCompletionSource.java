// Stand-in for Play services' TaskCompletionSource: the producer's side of a Task.
package tasks;

public final class TaskCompletionSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.finish(result);
    }
}
