package app.prompt;

import app.util.StorageHelper;

/** A successful authentication, carrying the crypto object the prompt was given. */
public final class PromptResult {
    public final StorageHelper crypto;

    public PromptResult(final StorageHelper crypto) {
        this.crypto = crypto;
    }
}
