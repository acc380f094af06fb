/*
 * Immutable flag-and-code value written as a headered object, with field 1 carrying the flag as 1
 * or 0 and field 2 the code, each declared 4 bytes long. ParcelCreators type 0 reads the same ids
 * back.
 */
package app.parcel;

import parcelbase.ParcelableBase;

import support.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFlagCode extends ParcelableBase {
  public static final Parcelable.Creator<ParcelableFlagCode> CREATOR = new ParcelCreators(0);

  public final boolean enabled;
  public final int code;

  /**
   * Takes code first, although the flag is the value written as field 1.
   */
  public ParcelableFlagCode(int code, boolean enabled) {
    this.enabled = enabled;
    this.code = code;
  }

  @Override // android.os.Parcelable
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObject(parcel, 20293);
    // Each field: header (field id, size in bytes), then the value.
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.enabled ? 1 : 0);
    ParcelWriter.writeHeader(parcel, 2, 4);
    parcel.writeInt(this.code);
    ParcelWriter.finishObject(parcel, start);
  }
}
