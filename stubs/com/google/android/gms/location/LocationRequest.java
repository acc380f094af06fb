// Stands in for com.google.android.gms.location.LocationRequest, reduced to priority (field 1) and interval (field 2).
package com.google.android.gms.location;

import parcelbase.ParcelableBase;

import support.ParcelReader;
import support.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequest extends ParcelableBase {
  public static final Parcelable.Creator<LocationRequest> CREATOR = new Parcelable.Creator<LocationRequest>() {
    @Override // android.os.Parcelable.Creator
    public LocationRequest createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectHeader(parcel);
      int priority = 0;
      long intervalMillis = 0;
      while (parcel.dataPosition() < end) {
        int header = parcel.readInt();
        switch ((char) header) {
          case 1:
            priority = ParcelReader.readInt(parcel, header);
            break;
          case 2:
            intervalMillis = ParcelReader.readLong(parcel, header);
            break;
          // Any field besides priority and interval, which the real LocationRequest also writes,
          // is skipped and lost.
          default:
            ParcelReader.skipField(parcel, header);
            break;
        }
      }
      ParcelReader.ensureAtEnd(parcel, end);
      return new LocationRequest(priority, intervalMillis);
    }

    @Override // android.os.Parcelable.Creator
    public LocationRequest[] newArray(int size) {
      return new LocationRequest[size];
    }
  };

  private final int priority;
  private final long intervalMillis;

  public LocationRequest(int priority, long intervalMillis) {
    this.priority = priority;
    this.intervalMillis = intervalMillis;
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObject(parcel, 20293);
    // Writes only priority and interval; the real LocationRequest writes more fields, and a reader
    // here would skip them.
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.priority);
    ParcelWriter.writeHeader(parcel, 2, 8);
    parcel.writeLong(this.intervalMillis);
    ParcelWriter.finishObject(parcel, start);
  }
}
