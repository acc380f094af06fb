package app.util;

/** Fails a completer whose source future was cancelled; the cancellation is the cause. */
public class FutureCancelledException extends Exception {
    public FutureCancelledException(String message, Throwable cause) {
        super(message, cause);
    }
}
