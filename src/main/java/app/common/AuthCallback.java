package app.common;

import app.prompt.PromptResult;

/** What the biometric prompt reports: an error code, or success with its crypto object. */
public abstract class AuthCallback {
    public abstract void onError(int code, CharSequence message);

    public abstract void onSucceeded(PromptResult result);
}
