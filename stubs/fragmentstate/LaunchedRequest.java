// Stands in for androidx.fragment.app.FragmentManager.LaunchedFragmentInfo.
package fragmentstate;

import parcelbase.ParcelableBase;

import android.os.Parcel;
import android.os.Parcelable;

public final class LaunchedRequest extends ParcelableBase {
  public static final Parcelable.Creator<LaunchedRequest> CREATOR = new app.parcel.ParcelCreators(5);

  public String who;
  public int requestCode;

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.who);
    parcel.writeInt(this.requestCode);
  }
}
