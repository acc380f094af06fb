/*
 * Finishes one biometric prompt for an AuthSession, acting only while that session is
 * BiometricBridge.activeSession. Errors become a short code for failSession. On success it checks
 * the returned cipher and the activity, runs the cipher over the session input, then either stores
 * a new entry or decodes credentials for finishSession.
 */
package app.push;

import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.Lifecycle;

import app.biometric.BiometricBridge;
import app.common.AuthCallback;
import app.io.Wipe;
import app.prompt.PromptResult;
import app.text.Encodings;

import java.util.Map;

import javax.crypto.Cipher;

import org.lanbenor.staff.MainActivity;

/** Callback registered with the BiometricPrompt. On success, performs encryption/decryption and delivers the result. */
public final class BiometricAuthCallback extends AuthCallback {
	public final AuthSession session;
	public final BiometricBridge owner;

	public BiometricAuthCallback(final AuthSession session, final BiometricBridge owner) {
		this.session = session;
		this.owner = owner;
	}

	@Override
	public final void onError(final int code, final CharSequence message) {
		// Callbacks from a superseded prompt are dropped. Only the session held in activeSession may
		// finish.
		if (BiometricBridge.activeSession != session) {
			return;
		}
		// Hardware, enrollment, timeout and lockout errors give "unavailable", cancellations give
		// "cancelled", and any other code gives "failed".
		BiometricBridge.failSession(owner, session, switch (code) {
			case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL, BiometricPrompt.ERROR_NO_BIOMETRICS, BiometricPrompt.ERROR_HW_UNAVAILABLE, BiometricPrompt.ERROR_TIMEOUT, BiometricPrompt.ERROR_HW_NOT_PRESENT, BiometricPrompt.ERROR_SECURITY_UPDATE_REQUIRED -> "unavailable";
			case BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON -> "cancelled";
			case BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> "unavailable";
			default -> "failed";
		});
	}

	@Override
	public final void onSucceeded(final PromptResult result) {
		if (BiometricBridge.activeSession != session) {
			return;
		}
		if (session.done) {
			BiometricBridge.activeSession = null;
			return;
		}
		final var activeCipher = result.crypto != null ? (Cipher) result.crypto.getSecondary() : null;
		// The cipher is compared by reference; a different instance, or an activity below STARTED,
		// finishing or destroyed, ends the session as "cancelled".
		if (activeCipher != session.cipher || !((MainActivity) owner.getTarget()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) || ((MainActivity) owner.getTarget()).isFinishing() || ((MainActivity) owner.getTarget()).isDestroyed()) {
			BiometricBridge.failSession(owner, session, "cancelled");
			return;
		}
		try {
			final var cipher = session.cipher;
			final var slot = session.slot;
			final var target = session.target;
			// The origin's UTF-8 bytes are the associated data, so the same origin must be
			// supplied again when decrypting what was encrypted here.
			cipher.updateAAD(target.origin.getBytes(Encodings.UTF_8));
			final var output = cipher.doFinal(session.input);
			try {
				if (session.encrypt) {
					// The new entry is written before the other slot is cleared. If the write
					// throws, cleanupUnusedKey is never reached and the old entry stays.
					BiometricBridge.writeEntry(target, new EncryptedEntry(slot, cipher.getIV(), output));
					// With slots 0 and 1, writing slot 0 clears slot 1 and writing slot 1 clears
					// slot 0.
					owner.cleanupUnusedKey(target, 1 - slot);
					BiometricBridge.failSession(owner, session, null);
				} else {
					final Map payload = BiometricBridge.decodeCredentials(output);
					// Checked again after decoding; the session is cleared before finishSession
					// gets the payload.
					if (BiometricBridge.activeSession == session) {
						BiometricBridge.activeSession = null;
						owner.finishSession(session, null, payload);
					}
				}
			} finally {
				// Zeroed whether the write or decode succeeded or threw.
				Wipe.zero(output);
			}
		} catch (final Exception error) {
			BiometricBridge.failSession(owner, session, BiometricBridge.errorCode(error));
		}
	}
}
