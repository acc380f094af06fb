package app.push;

import app.biometric.BiometricBridge;

import javax.crypto.Cipher;

/** State for one biometric prompt session. */
public final class AuthSession {
	public final BiometricBridge owner;
	public final StorageTarget target;
	public final int slot;
	public final Cipher cipher;
	/**
	 * Plaintext when encrypt is true, otherwise the ciphertext to decrypt; either way it is passed
	 * whole to doFinal.
	 */
	public final byte[] input;
	public final boolean encrypt;
	public final Q2.i_2 completion;
	public q.r_2 callback;
	/**
	 * Once set, a later success only clears activeSession and does no cipher work.
	 */
	public boolean done;

	public AuthSession(final BiometricBridge owner, final StorageTarget target, final int slot, final Cipher cipher, final byte[] input, final boolean encrypt, final Q2.i_2 completion) {
		this.owner = owner;
		this.target = target;
		this.slot = slot;
		this.cipher = cipher;
		this.input = input;
		this.encrypt = encrypt;
		this.completion = completion;
	}
}
