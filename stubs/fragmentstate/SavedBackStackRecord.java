// Stands in for androidx.fragment.app.BackStackRecordState.
package fragmentstate;

import parcelbase.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedBackStackRecord extends ParcelableBase {
  public static final Parcelable.Creator<SavedBackStackRecord> CREATOR = new app.parcel.ParcelCreators(3);

  public final String name;
  public final int index;

  public SavedBackStackRecord(String name, int index) {
    this.name = name;
    this.index = index;
  }

  public SavedBackStackRecord(Parcel parcel) {
    this.name = parcel.readString();
    this.index = parcel.readInt();
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.name);
    parcel.writeInt(this.index);
  }
}
