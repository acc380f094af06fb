// Stands in for com.google.android.gms.common.internal.safeparcel.SafeParcelReader.
package support;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Unlike SafeParcelReader, which returns null for a field of size 0 and checks that an int or long
 * field has size 4 or 8, this stub always reads the value and checks no size.
 */
public final class ParcelReader {
  private ParcelReader() {}

  /** Reads the size after {@code header} (from its high 16 bits, or the next int when they are 0xFFFF) and returns where the field ends. */
  private static int fieldEnd(Parcel parcel, int header) {
    int size = (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    return parcel.dataPosition() + size;
  }

  /** Reads the object header and returns the position where the object ends. */
  public static int readObjectHeader(Parcel parcel) {
    int header = parcel.readInt();
    if ((char) header != 20293) {
      throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
    }
    int start = parcel.dataPosition();
    int end = fieldEnd(parcel, header);
    if (end < start || end > parcel.dataSize()) {
      throw new BadParcelableException("Invalid object size: start=" + start + " end=" + end);
    }
    return end;
  }

  public static void skipField(Parcel parcel, int header) {
    parcel.setDataPosition(fieldEnd(parcel, header));
  }

  public static void ensureAtEnd(Parcel parcel, int end) {
    if (parcel.dataPosition() != end) {
      throw new BadParcelableException("Object should end at " + end + " but is at " + parcel.dataPosition());
    }
  }

  public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int end = fieldEnd(parcel, header);
    T value = creator.createFromParcel(parcel);
    parcel.setDataPosition(end);
    return value;
  }

  public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int end = fieldEnd(parcel, header);
    ArrayList<T> value = parcel.createTypedArrayList(creator);
    parcel.setDataPosition(end);
    return value;
  }

  public static Bundle readBundle(Parcel parcel, int header) {
    int end = fieldEnd(parcel, header);
    Bundle value = parcel.readBundle();
    parcel.setDataPosition(end);
    return value;
  }

  public static IBinder readBinder(Parcel parcel, int header) {
    int end = fieldEnd(parcel, header);
    IBinder value = parcel.readStrongBinder();
    parcel.setDataPosition(end);
    return value;
  }

  public static String readString(Parcel parcel, int header) {
    int end = fieldEnd(parcel, header);
    String value = parcel.readString();
    parcel.setDataPosition(end);
    return value;
  }

  public static long readLong(Parcel parcel, int header) {
    int end = fieldEnd(parcel, header);
    long value = parcel.readLong();
    parcel.setDataPosition(end);
    return value;
  }

  public static boolean readBoolean(Parcel parcel, int header) {
    return readInt(parcel, header) != 0;
  }

  public static int readInt(Parcel parcel, int header) {
    int end = fieldEnd(parcel, header);
    int value = parcel.readInt();
    parcel.setDataPosition(end);
    return value;
  }
}
