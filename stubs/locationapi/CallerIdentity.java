// Stands in for Play services location's ClientIdentity.
package locationapi;

import features.FeatureRecord;

import parcelbase.ParcelableBase;

import support.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class CallerIdentity extends ParcelableBase {
  public static final Parcelable.Creator<CallerIdentity> CREATOR = new app.parcel.ParcelCreators(13);

  public final int code;
  public final String firstText;
  public final String secondText;
  public final String thirdText;
  public final List<FeatureRecord> features;
  public final CallerIdentity parent;

  public CallerIdentity(int code, String firstText, String secondText, String thirdText, List<FeatureRecord> features, CallerIdentity parent) {
    this.code = code;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.features = features;
    this.parent = parent;
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObject(parcel, 20293);
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.code);
    ParcelWriter.writeString(parcel, 3, this.firstText);
    ParcelWriter.writeString(parcel, 4, this.secondText);
    ParcelWriter.writeString(parcel, 6, this.thirdText);
    ParcelWriter.writeParcelable(parcel, 7, this.parent, flags);
    ParcelWriter.writeTypedList(parcel, 8, this.features);
    ParcelWriter.finishObject(parcel, start);
  }
}
