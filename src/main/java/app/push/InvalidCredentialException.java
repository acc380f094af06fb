package app.push;

/** A stored credential that can no longer be read: corrupt, or its key is gone. */
public final class InvalidCredentialException extends Exception {
}
