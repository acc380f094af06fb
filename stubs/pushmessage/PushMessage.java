// Stands in for com.google.firebase.messaging.RemoteMessage.
package pushmessage;

import parcelbase.ParcelableBase;

import support.ParcelWriter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * Unlike RemoteMessage, this stub has no getData(), so nothing here fills data.
 */
public final class PushMessage extends ParcelableBase {
  public static final Parcelable.Creator<PushMessage> CREATOR = new app.parcel.ParcelCreators(8);

  public final Bundle bundle;
  /** Built from the bundle on first use; null until then. */
  public Map<String, String> data;

  public PushMessage(Bundle bundle) {
    this.bundle = bundle;
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObject(parcel, 20293);
    ParcelWriter.writeBundle(parcel, 2, this.bundle);
    ParcelWriter.finishObject(parcel, start);
  }
}
