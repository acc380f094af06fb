// Stands in for androidx.fragment.app.BackStackState.
package fragmentstate;

import parcelbase.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedBackStack extends ParcelableBase {
  public static final Parcelable.Creator<SavedBackStack> CREATOR = new app.parcel.ParcelCreators(4);

  public final ArrayList<String> fragments;
  public final ArrayList<SavedBackStackRecord> records;

  public SavedBackStack(ArrayList<String> fragments, ArrayList<SavedBackStackRecord> records) {
    this.fragments = fragments;
    this.records = records;
  }

  public SavedBackStack(Parcel parcel) {
    this.fragments = parcel.createStringArrayList();
    this.records = parcel.createTypedArrayList(SavedBackStackRecord.CREATOR);
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeStringList(this.fragments);
    parcel.writeTypedList(this.records);
  }
}
