/*
 * Identifies one stored credential set by its key and origin together with the AtomicFile that
 * backs it, giving each slot its own name and comparing targets by all three fields.
 */
package app.push;

import android.util.AtomicFile;

import java.util.Objects;

/** A storage key with its origin and backing file. */
public final class StorageTarget {
	public final String key;
	public final String origin;
	public final AtomicFile file;

	public StorageTarget(final String key, final String origin, final AtomicFile file) {
		this.key = key;
		this.origin = origin;
		this.file = file;
	}

	public final String slotName(final int slot) {
		// Key "a" and slot 0 give "sflt.staff.biometric.v1.a.0".
		return "sflt.staff.biometric.v1." + key + "." + slot;
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof StorageTarget)) {
			return false;
		}
		final StorageTarget other = (StorageTarget) o;
		if (!Objects.equals(key, other.key)) {
			return false;
		}
		if (!Objects.equals(origin, other.origin)) {
			return false;
		}
		if (!Objects.equals(file, other.file)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Unlike equals, hashCode dereferences key, origin and file, so all three must be
		// non-null.
		int result = key.hashCode() * 31;
		result = (origin.hashCode() + result) * 31;
		return file.hashCode() + result;
	}

	@Override
	public final String toString() {
		return "Target(key=" + key + ", origin=" + origin + ", file=" + file + ")";
	}
}
