// Stands in for androidx.versionedparcelable.ParcelImpl; the versioned parcelable is reduced to one string.
package androidx.versionedparcelable;

import parcelbase.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelImpl extends ParcelableBase {
  public static final Parcelable.Creator<ParcelImpl> CREATOR = new app.parcel.ParcelCreators(9);

  public final String value;

  public ParcelImpl(String value) {
    this.value = value;
  }

  public ParcelImpl(Parcel parcel) {
    this.value = parcel.readString();
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.value);
  }
}
