// Stands in for a Play services location result record that carries a Status.
package locationapi;

import parcelbase.ParcelableBase;

import support.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusResult extends ParcelableBase {
  // Any type number ParcelCreators does not list yields a StatusResult.
  public static final Parcelable.Creator<StatusResult> CREATOR = new app.parcel.ParcelCreators(14);

  public final Status status;

  public StatusResult(Status status) {
    this.status = status;
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObject(parcel, 20293);
    ParcelWriter.writeParcelable(parcel, 1, this.status, flags);
    ParcelWriter.finishObject(parcel, start);
  }
}
