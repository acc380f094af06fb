// Stands in for com.google.android.gms.common.api.Status, reduced to its status code (field 1).
package com.google.android.gms.common.api;

import parcelbase.ParcelableBase;

import support.ParcelReader;
import support.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status extends ParcelableBase {
  public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
    @Override // android.os.Parcelable.Creator
    public Status createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectHeader(parcel);
      int statusCode = 0;
      while (parcel.dataPosition() < end) {
        int header = parcel.readInt();
        // Every field but 1 is skipped, so anything else a real Status carries, such as its
        // message, is dropped here.
        if (((char) header) != 1) {
          ParcelReader.skipField(parcel, header);
        } else {
          statusCode = ParcelReader.readInt(parcel, header);
        }
      }
      ParcelReader.ensureAtEnd(parcel, end);
      return new Status(statusCode);
    }

    @Override // android.os.Parcelable.Creator
    public Status[] newArray(int size) {
      return new Status[size];
    }
  };

  private final int statusCode;

  public Status(int statusCode) {
    this.statusCode = statusCode;
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObject(parcel, 20293);
    // Writes only the status code, while the real Status also writes its message and further
    // fields.
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.statusCode);
    ParcelWriter.finishObject(parcel, start);
  }
}
