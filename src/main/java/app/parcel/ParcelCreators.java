/*
 * Decodes fifteen kinds of parcelable object, choosing the decoder by the integer given at
 * construction. The classes shown each keep one instance as their CREATOR under their own number:
 * 0 for ParcelableFlagCode, 1 for PendingIntentParcel and 2 for CountFlagParcel. Most cases read a
 * headered object: they take its end offset, then loop over field headers, keep the ids they know
 * and skip the rest, so any field left unsent keeps its initial default. Other cases hand the
 * parcel to a constructor or read plain values in a fixed order. newArray uses the same numbering
 * to allocate typed arrays.
 */
package app.parcel;

import support.ParcelReader;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

import fragmentstate.LaunchedRequest;
import fragmentstate.ManagerSnapshot;
import fragmentstate.SavedBackStack;
import fragmentstate.SavedBackStackRecord;
import fragmentstate.SavedFragment;

import pushmessage.PushMessage;

import locationapi.CallerIdentity;
import locationapi.ListenerUpdate;
import locationapi.LocationUpdate;
import locationapi.RequestWrapper;
import locationapi.StatusResult;

import clients.ClientRecord;

import features.FeatureRecord;

/** One creator for several parcelable types, selected by {@code type}. */
public final class ParcelCreators implements Parcelable.Creator {
  /**
   * Selects the decoder in createFromParcel and the element type in newArray. Values 0 to 13 each
   * have their own case, and every other value, negative ones included, falls to the StatusResult
   * case.
   */
  public final int type;

  public ParcelCreators(int type) {
    this.type = type;
  }

  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    // In every headered case, unknown field ids are skipped, so a writer that adds fields stays
    // readable. A field that appears twice keeps its last value.
    switch (this.type) {
      case 0: {
        // The returned end offset bounds the loop below, which stops once the parcel position
        // reaches it.
        int end = ParcelReader.readObjectHeader(parcel);
        boolean enabled = false;
        int code = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          // The cast keeps the low 16 bits of the header as the field id, while the whole header
          // is still passed to the read and skip calls.
          switch ((char) header) {
            case 1:
              enabled = ParcelReader.readBoolean(parcel, header);
              break;
            case 2:
              code = ParcelReader.readInt(parcel, header);
              break;
            default:
              ParcelReader.skipField(parcel, header);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Fields 1 and 2 map to enabled and code, as ParcelableFlagCode.writeToParcel writes them,
        // but the constructor takes code first.
        return new ParcelableFlagCode(code, enabled);
      }
      case 1: {
        int end = ParcelReader.readObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          // Only field 1 is kept; if it is absent, the result holds a null PendingIntent.
          if (((char) header) != 1) {
            ParcelReader.skipField(parcel, header);
          } else {
            pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new PendingIntentParcel(pendingIntent);
      }
      // Mirrors CountFlagParcel.writeToParcel: field 1 is the count and field 2 the flag, left at
      // 0 and false when missing.
      case 2: {
        int end = ParcelReader.readObjectHeader(parcel);
        int count = 0;
        boolean active = false;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case 1:
              count = ParcelReader.readInt(parcel, header);
              break;
            case 2:
              active = ParcelReader.readBoolean(parcel, header);
              break;
            default:
              ParcelReader.skipField(parcel, header);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new CountFlagParcel(count, active);
      }
      case 3:
        // Types 3, 4, 7 and 9 leave all reading to the class's own parcel constructor.
        return new SavedBackStackRecord(parcel);
      case 4:
        return new SavedBackStack(parcel);
      case 5: {
        // Plain layout with no headers: the string is read before the int, so the writer must use
        // the same order.
        LaunchedRequest request = new LaunchedRequest();
        request.who = parcel.readString();
        request.requestCode = parcel.readInt();
        return request;
      }
      case 6: {
        ManagerSnapshot snapshot = new ManagerSnapshot();
        // These defaults are all replaced by the reads below. Those reads carry no headers, so
        // their order must match the order the snapshot was written in, and nothing can be
        // skipped.
        snapshot.currentKey = null;
        snapshot.stateKeys = new ArrayList<>();
        snapshot.states = new ArrayList<>();
        snapshot.activeKeys = parcel.createStringArrayList();
        snapshot.addedKeys = parcel.createStringArrayList();
        snapshot.records = parcel.createTypedArray(SavedBackStackRecord.CREATOR);
        snapshot.index = parcel.readInt();
        snapshot.currentKey = parcel.readString();
        snapshot.stateKeys = parcel.createStringArrayList();
        snapshot.states = parcel.createTypedArrayList(SavedBackStack.CREATOR);
        snapshot.launched = parcel.createTypedArrayList(LaunchedRequest.CREATOR);
        return snapshot;
      }
      case 7:
        return new SavedFragment(parcel);
      case 8: {
        int end = ParcelReader.readObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          if (((char) header) != 2) {
            ParcelReader.skipField(parcel, header);
          } else {
            // Only field 2 is read and every other id is skipped; a missing field 2 builds the
            // message around a null bundle.
            bundle = ParcelReader.readBundle(parcel, header);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new PushMessage(bundle);
      }
      case 9:
        return new ParcelImpl(parcel);
      case 10: {
        int end = ParcelReader.readObjectHeader(parcel);
        int code = 0;
        PendingIntent pendingIntent = null;
        IBinder firstBinder = null;
        IBinder secondBinder = null;
        String tag = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case 1:
              code = ParcelReader.readInt(parcel, header);
              break;
            case 2:
              firstBinder = ParcelReader.readBinder(parcel, header);
              break;
            case 3:
              secondBinder = ParcelReader.readBinder(parcel, header);
              break;
            case 4:
              pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
              break;
            // Field 5 falls through into the default branch and is skipped, so its value never
            // reaches ListenerUpdate.
            case 5:
            default:
              ParcelReader.skipField(parcel, header);
              break;
            case 6:
              tag = ParcelReader.readString(parcel, header);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Absent fields stay 0 or null, and the constructor takes both binders before the
        // PendingIntent, unlike their field order.
        return new ListenerUpdate(code, firstBinder, secondBinder, pendingIntent, tag);
      }
      case 11: {
        int end = ParcelReader.readObjectHeader(parcel);
        LocationRequest locationRequest = null;
        ArrayList clients = null;
        // Long.MAX_VALUE stays when field 14 is absent, unlike the other defaults here, which are
        // null or false.
        long timeLimit = Long.MAX_VALUE;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean fourthFlag = false;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case 1:
              locationRequest = ParcelReader.readParcelable(parcel, header, LocationRequest.CREATOR);
              break;
            // Fields 2, 3, 4, 6, 7 and 10 are listed only to be skipped along with unknown ids.
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 10:
            default:
              ParcelReader.skipField(parcel, header);
              break;
            case 5:
              // Field 5 is a typed list built with ClientRecord.CREATOR; when it is absent, the
              // wrapper gets null rather than an empty list.
              clients = ParcelReader.readTypedList(parcel, header, ClientRecord.CREATOR);
              break;
            case 8:
              firstFlag = ParcelReader.readBoolean(parcel, header);
              break;
            case 9:
              secondFlag = ParcelReader.readBoolean(parcel, header);
              break;
            case 11:
              thirdFlag = ParcelReader.readBoolean(parcel, header);
              break;
            case 12:
              fourthFlag = ParcelReader.readBoolean(parcel, header);
              break;
            case 13:
              // Read and discarded.
              ParcelReader.readString(parcel, header);
              break;
            case 14:
              timeLimit = ParcelReader.readLong(parcel, header);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field order: the request, the clients, the flags from fields 8, 9, 11
        // and 12, then the time limit from field 14.
        return new RequestWrapper(locationRequest, clients, firstFlag, secondFlag, thirdFlag, fourthFlag, timeLimit);
      }
      case 12: {
        int end = ParcelReader.readObjectHeader(parcel);
        RequestWrapper requestWrapper = null;
        IBinder sixthBinder = null;
        IBinder thirdBinder = null;
        PendingIntent pendingIntent = null;
        IBinder fifthBinder = null;
        String tag = null;
        // Defaults to 1, not 0, when field 1 is absent.
        int code = 1;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case 1:
              code = ParcelReader.readInt(parcel, header);
              break;
            case 2:
              requestWrapper = ParcelReader.readParcelable(parcel, header, RequestWrapper.CREATOR);
              break;
            case 3:
              thirdBinder = ParcelReader.readBinder(parcel, header);
              break;
            case 4:
              pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
              break;
            case 5:
              fifthBinder = ParcelReader.readBinder(parcel, header);
              break;
            case 6:
              sixthBinder = ParcelReader.readBinder(parcel, header);
              break;
            // Field 7 is skipped along with unknown ids.
            case 7:
            default:
              ParcelReader.skipField(parcel, header);
              break;
            case 8:
              tag = ParcelReader.readString(parcel, header);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Argument order differs from field order. For example, fields 3, 4, 5 and 6 arriving as
        // B3, P, B5 and B6 are passed as B3, B5, P, B6.
        return new LocationUpdate(code, requestWrapper, thirdBinder, fifthBinder, pendingIntent, sixthBinder, tag);
      }
      case 13: {
        int end = ParcelReader.readObjectHeader(parcel);
        ArrayList features = null;
        // The parent is itself a CallerIdentity read through CallerIdentity.CREATOR, so identities
        // nest as deep as the data carries them.
        CallerIdentity parent = null;
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        int code = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case 1:
              code = ParcelReader.readInt(parcel, header);
              break;
            case 2:
            // Fields 2 and 5 are skipped; the three strings come from fields 3, 4 and 6.
            case 5:
            default:
              ParcelReader.skipField(parcel, header);
              break;
            case 3:
              firstText = ParcelReader.readString(parcel, header);
              break;
            case 4:
              secondText = ParcelReader.readString(parcel, header);
              break;
            case 6:
              thirdText = ParcelReader.readString(parcel, header);
              break;
            case 7:
              parent = ParcelReader.readParcelable(parcel, header, CallerIdentity.CREATOR);
              break;
            case 8:
              features = ParcelReader.readTypedList(parcel, header, FeatureRecord.CREATOR);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new CallerIdentity(code, firstText, secondText, thirdText, features, parent);
      }
      // Covers type 14 and every value outside 0 to 13; only field 1, a Status, is kept, and it
      // stays null when absent.
      default: {
        int end = ParcelReader.readObjectHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          if (((char) header) != 1) {
            ParcelReader.skipField(parcel, header);
          } else {
            status = ParcelReader.readParcelable(parcel, header, Status.CREATOR);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new StatusResult(status);
      }
    }
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int size) {
    // Uses the same numbering as createFromParcel, so the array type matches the objects this
    // instance decodes. A negative size makes array creation throw NegativeArraySizeException.
    switch (this.type) {
      case 0:
        return new ParcelableFlagCode[size];
      case 1:
        return new PendingIntentParcel[size];
      case 2:
        return new CountFlagParcel[size];
      case 3:
        return new SavedBackStackRecord[size];
      case 4:
        return new SavedBackStack[size];
      case 5:
        return new LaunchedRequest[size];
      case 6:
        return new ManagerSnapshot[size];
      case 7:
        return new SavedFragment[size];
      case 8:
        return new PushMessage[size];
      case 9:
        return new ParcelImpl[size];
      case 10:
        return new ListenerUpdate[size];
      case 11:
        return new RequestWrapper[size];
      case 12:
        return new LocationUpdate[size];
      case 13:
        return new CallerIdentity[size];
      default:
        return new StatusResult[size];
    }
  }
}
