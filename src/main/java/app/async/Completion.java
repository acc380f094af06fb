package app.async;

/** Completes a pending call with a value. */
public interface Completion {
    void complete(Object value);
}
