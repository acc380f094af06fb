package app.tasks;

/** A finished task as its listeners see it. */
public interface TaskResult {
    boolean isSuccessful();

    Object getResult();
}
