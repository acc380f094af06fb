// Stands in for Play services' Feature (name and version), an element of a caller identity's feature list.
package features;

import parcelbase.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

public final class FeatureRecord extends ParcelableBase {
  public static final Parcelable.Creator<FeatureRecord> CREATOR = new Parcelable.Creator<FeatureRecord>() {
    @Override // android.os.Parcelable.Creator
    public FeatureRecord createFromParcel(Parcel parcel) {
      return new FeatureRecord(parcel.readString(), parcel.readLong());
    }

    @Override // android.os.Parcelable.Creator
    public FeatureRecord[] newArray(int size) {
      return new FeatureRecord[size];
    }
  };

  public final String name;
  public final long version;

  public FeatureRecord(String name, long version) {
    this.name = name;
    this.version = version;
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.name);
    parcel.writeLong(this.version);
  }
}
