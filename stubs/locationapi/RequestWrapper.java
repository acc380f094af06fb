// Stands in for Play services location's LocationRequestInternal.
package locationapi;

import clients.ClientRecord;

import parcelbase.ParcelableBase;

import support.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class RequestWrapper extends ParcelableBase {
  public static final Parcelable.Creator<RequestWrapper> CREATOR = new app.parcel.ParcelCreators(11);

  public final LocationRequest locationRequest;
  public final List<ClientRecord> clients;
  public final boolean firstFlag;
  public final boolean secondFlag;
  public final boolean thirdFlag;
  public final boolean fourthFlag;
  public final long timeLimit;

  public RequestWrapper(LocationRequest locationRequest, List<ClientRecord> clients, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, long timeLimit) {
    this.locationRequest = locationRequest;
    this.clients = clients;
    this.firstFlag = firstFlag;
    this.secondFlag = secondFlag;
    this.thirdFlag = thirdFlag;
    this.fourthFlag = fourthFlag;
    this.timeLimit = timeLimit;
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObject(parcel, 20293);
    ParcelWriter.writeParcelable(parcel, 1, this.locationRequest, flags);
    ParcelWriter.writeTypedList(parcel, 5, this.clients);
    ParcelWriter.writeHeader(parcel, 8, 4);
    parcel.writeInt(this.firstFlag ? 1 : 0);
    ParcelWriter.writeHeader(parcel, 9, 4);
    parcel.writeInt(this.secondFlag ? 1 : 0);
    ParcelWriter.writeHeader(parcel, 11, 4);
    parcel.writeInt(this.thirdFlag ? 1 : 0);
    ParcelWriter.writeHeader(parcel, 12, 4);
    parcel.writeInt(this.fourthFlag ? 1 : 0);
    ParcelWriter.writeHeader(parcel, 14, 8);
    parcel.writeLong(this.timeLimit);
    ParcelWriter.finishObject(parcel, start);
  }
}
