// Stands in for com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable.
package parcelbase;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
  @Override // android.os.Parcelable
  public int describeContents() {
    return 0;
  }
}
