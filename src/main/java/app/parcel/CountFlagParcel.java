/*
 * Immutable count-and-flag value written as a headered object, with field 1 holding the count and
 * field 2 the flag as 1 or 0. ParcelCreators type 2 reads it back using the same field ids.
 */
package app.parcel;

import parcelbase.ParcelableBase;

import support.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class CountFlagParcel extends ParcelableBase {
  public static final Parcelable.Creator<CountFlagParcel> CREATOR = new ParcelCreators(2);

  public final int count;
  public final boolean active;

  public CountFlagParcel(int count, boolean active) {
    this.count = count;
    this.active = active;
  }

  @Override // android.os.Parcelable
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObject(parcel, 20293);
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.count);
    ParcelWriter.writeHeader(parcel, 2, 4);
    parcel.writeInt(this.active ? 1 : 0);
    // finishObject takes the offset that beginObject returned, so the two calls must bracket all
    // the field writes.
    ParcelWriter.finishObject(parcel, start);
  }
}
