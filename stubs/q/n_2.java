// Stand-in for androidx.biometric's BiometricFragment and the sensor behind it: it holds the pending
// authentication; succeed() and error(code) answer it as a person would, S(from) cancels it. The
// answer reaches the client's callback on the client's executor.
package q;

import androidx.biometric.BiometricPrompt;

import app.prompt.PromptResult;

public final class n_2 {
    public v_2 model;

    public void succeed() {
        v_2 pending = take();
        pending.d.execute(() -> pending.e.onSucceeded(new PromptResult(pending.crypto)));
    }

    public void error(int code) {
        v_2 pending = take();
        pending.d.execute(() -> pending.e.onError(code, "Authentication error " + code));
    }

    /** cancelAuthentication: the client is told ERROR_CANCELED, as androidx does. */
    public void S(int canceledFrom) {
        if (model != null) {
            error(BiometricPrompt.ERROR_CANCELED);
        }
    }

    private v_2 take() {
        if (model == null) {
            throw new IllegalStateException("No authentication is pending");
        }
        v_2 pending = model;
        model = null;
        return pending;
    }
}
