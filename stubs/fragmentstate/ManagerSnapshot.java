// Stands in for androidx.fragment.app.FragmentManagerState.
package fragmentstate;

import parcelbase.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ManagerSnapshot extends ParcelableBase {
  public static final Parcelable.Creator<ManagerSnapshot> CREATOR = new app.parcel.ParcelCreators(6);

  public ArrayList<String> activeKeys;
  public ArrayList<String> addedKeys;
  public SavedBackStackRecord[] records;
  public int index;
  public String currentKey;
  public ArrayList<String> stateKeys;
  public ArrayList<SavedBackStack> states;
  public ArrayList<LaunchedRequest> launched;

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    // Same order as ParcelCreators type 6 reads.
    parcel.writeStringList(this.activeKeys);
    parcel.writeStringList(this.addedKeys);
    parcel.writeTypedArray(this.records, flags);
    parcel.writeInt(this.index);
    parcel.writeString(this.currentKey);
    parcel.writeStringList(this.stateKeys);
    parcel.writeTypedList(this.states);
    parcel.writeTypedList(this.launched);
  }
}
