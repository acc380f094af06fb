// Stands in for androidx.fragment.app.FragmentState.
package fragmentstate;

import parcelbase.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedFragment extends ParcelableBase {
  public static final Parcelable.Creator<SavedFragment> CREATOR = new app.parcel.ParcelCreators(7);

  public final String className;
  public final String who;

  public SavedFragment(String className, String who) {
    this.className = className;
    this.who = who;
  }

  public SavedFragment(Parcel parcel) {
    this.className = parcel.readString();
    this.who = parcel.readString();
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.className);
    parcel.writeString(this.who);
  }
}
