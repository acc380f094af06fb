package app.lang;

/** A deferred action; invoke runs it and returns its result. */
public interface Action {
    Object invoke();
}
