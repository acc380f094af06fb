// Stands in for Play services' client identity element (uid and package) of a location request's client list.
package clients;

import parcelbase.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

public final class ClientRecord extends ParcelableBase {
  public static final Parcelable.Creator<ClientRecord> CREATOR = new Parcelable.Creator<ClientRecord>() {
    @Override // android.os.Parcelable.Creator
    public ClientRecord createFromParcel(Parcel parcel) {
      return new ClientRecord(parcel.readInt(), parcel.readString());
    }

    @Override // android.os.Parcelable.Creator
    public ClientRecord[] newArray(int size) {
      return new ClientRecord[size];
    }
  };

  public final int uid;
  public final String packageName;

  public ClientRecord(int uid, String packageName) {
    this.uid = uid;
    this.packageName = packageName;
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(this.uid);
    parcel.writeString(this.packageName);
  }
}
