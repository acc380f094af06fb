// Stands in for com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.
package support;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelWriter {
  private ParcelWriter() {}

  /** Writes a long-form header for {@code id} and a size placeholder; returns where the data starts. */
  public static int beginObject(Parcel parcel, int id) {
    parcel.writeInt(0xFFFF0000 | id);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  /** Fills in the size placeholder written by beginObject. */
  public static void finishObject(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  public static void writeHeader(Parcel parcel, int id, int size) {
    if (size >= 0xFFFF) {
      parcel.writeInt(0xFFFF0000 | id);
      parcel.writeInt(size);
    } else {
      parcel.writeInt(size << 16 | id);
    }
  }

  /**
   * Unlike SafeParcelWriter, whose write methods take a writeNull flag and can write an empty
   * field for null, this stub always skips a null value and writes nothing.
   */
  public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags) {
    if (parcelable == null) {
      return;
    }
    int start = beginObject(parcel, id);
    parcelable.writeToParcel(parcel, flags);
    finishObject(parcel, start);
  }

  public static void writeString(Parcel parcel, int id, String value) {
    if (value == null) {
      return;
    }
    int start = beginObject(parcel, id);
    parcel.writeString(value);
    finishObject(parcel, start);
  }

  public static void writeBundle(Parcel parcel, int id, Bundle bundle) {
    if (bundle == null) {
      return;
    }
    int start = beginObject(parcel, id);
    parcel.writeBundle(bundle);
    finishObject(parcel, start);
  }

  public static void writeBinder(Parcel parcel, int id, IBinder binder) {
    if (binder == null) {
      return;
    }
    int start = beginObject(parcel, id);
    parcel.writeStrongBinder(binder);
    finishObject(parcel, start);
  }

  public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> list) {
    if (list == null) {
      return;
    }
    int start = beginObject(parcel, id);
    parcel.writeTypedList(list);
    finishObject(parcel, start);
  }
}
