// Stands in for a Play services location listener-update record (code, two listener binders, PendingIntent, tag).
package locationapi;

import parcelbase.ParcelableBase;

import support.ParcelWriter;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ListenerUpdate extends ParcelableBase {
  public static final Parcelable.Creator<ListenerUpdate> CREATOR = new app.parcel.ParcelCreators(10);

  public final int code;
  public final IBinder firstBinder;
  public final IBinder secondBinder;
  public final PendingIntent pendingIntent;
  public final String tag;

  public ListenerUpdate(int code, IBinder firstBinder, IBinder secondBinder, PendingIntent pendingIntent, String tag) {
    this.code = code;
    this.firstBinder = firstBinder;
    this.secondBinder = secondBinder;
    this.pendingIntent = pendingIntent;
    this.tag = tag;
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObject(parcel, 20293);
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.code);
    ParcelWriter.writeBinder(parcel, 2, this.firstBinder);
    ParcelWriter.writeBinder(parcel, 3, this.secondBinder);
    ParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, flags);
    ParcelWriter.writeString(parcel, 6, this.tag);
    ParcelWriter.finishObject(parcel, start);
  }
}
