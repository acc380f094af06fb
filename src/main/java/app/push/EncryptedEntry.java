/*
 * Value type for one stored slot: the slot number with the IV and ciphertext written together by
 * the biometric flow.
 */
package app.push;

import java.util.Arrays;
import java.util.Objects;

/** A single encrypted credential entry. */
public final class EncryptedEntry {
	public final int slot;
	public final byte[] iv;
	public final byte[] ciphertext;

	public EncryptedEntry(final int slot, final byte[] iv, final byte[] ciphertext) {
		this.slot = slot;
		this.iv = iv;
		this.ciphertext = ciphertext;
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof EncryptedEntry)) {
			return false;
		}
		final EncryptedEntry other = (EncryptedEntry) o;
		if (slot != other.slot) {
			return false;
		}
		// Arrays are compared by reference here, while hashCode uses their contents.
		if (!Objects.equals(iv, other.iv)) {
			return false;
		}
		if (!Objects.equals(ciphertext, other.ciphertext)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Combines slot, iv and ciphertext in that order, multiplying by 31 after each; slot 1
		// with two null arrays gives (31 + 0) * 31 + 0 = 961.
		int result = Integer.hashCode(slot) * 31;
		result = (Arrays.hashCode(iv) + result) * 31;
		return Arrays.hashCode(ciphertext) + result;
	}

	@Override
	public final String toString() {
		// Prints every IV and ciphertext byte in full.
		return "Entry(slot=" + slot + ", iv=" + Arrays.toString(iv) + ", ciphertext=" + Arrays.toString(ciphertext) + ")";
	}
}
