// Stands in for Play services location's LocationRequestUpdateData.
package locationapi;

import parcelbase.ParcelableBase;

import support.ParcelWriter;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationUpdate extends ParcelableBase {
  public static final Parcelable.Creator<LocationUpdate> CREATOR = new app.parcel.ParcelCreators(12);

  public final int code;
  public final RequestWrapper requestWrapper;
  public final IBinder thirdBinder;
  public final IBinder fifthBinder;
  public final PendingIntent pendingIntent;
  public final IBinder sixthBinder;
  public final String tag;

  public LocationUpdate(int code, RequestWrapper requestWrapper, IBinder thirdBinder, IBinder fifthBinder, PendingIntent pendingIntent, IBinder sixthBinder, String tag) {
    this.code = code;
    this.requestWrapper = requestWrapper;
    this.thirdBinder = thirdBinder;
    this.fifthBinder = fifthBinder;
    this.pendingIntent = pendingIntent;
    this.sixthBinder = sixthBinder;
    this.tag = tag;
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObject(parcel, 20293);
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.code);
    ParcelWriter.writeParcelable(parcel, 2, this.requestWrapper, flags);
    ParcelWriter.writeBinder(parcel, 3, this.thirdBinder);
    ParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, flags);
    ParcelWriter.writeBinder(parcel, 5, this.fifthBinder);
    ParcelWriter.writeBinder(parcel, 6, this.sixthBinder);
    ParcelWriter.writeString(parcel, 8, this.tag);
    ParcelWriter.finishObject(parcel, start);
  }
}
