/*
 * Wraps one PendingIntent and writes it as field 1 of a headered object, passing the caller's
 * write flags on. ParcelCreators type 1 reads field 1 back and yields a null intent when it is
 * missing.
 */
package app.parcel;

import parcelbase.ParcelableBase;

import support.ParcelWriter;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentParcel extends ParcelableBase {
  public static final Parcelable.Creator<PendingIntentParcel> CREATOR = new ParcelCreators(1);

  public final PendingIntent pendingIntent;


  public PendingIntentParcel(PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  @Override // android.os.Parcelable
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObject(parcel, 20293);
    ParcelWriter.writeParcelable(parcel, 1, this.pendingIntent, flags);
    ParcelWriter.finishObject(parcel, start);
  }
}
