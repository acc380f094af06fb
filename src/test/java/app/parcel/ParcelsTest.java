/*
 * Tests the layout shared by these parcelables: an object header and size, then fields, each with
 * its own id and size, read back by id. read() rewinds a parcel, builds the value with a creator,
 * and asserts that exactly the written bytes were consumed and that newArray's component type is
 * the value's class. trip() writes a value and reads it back through read(). The tests cover field
 * order, unknown and missing fields, bad headers, and round trips of the other types the creators
 * read.
 */
package app.parcel;

import static org.junit.Assert.*;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.*;

import androidx.versionedparcelable.ParcelImpl;

import clients.ClientRecord;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import features.FeatureRecord;
import fragmentstate.*;
import java.util.ArrayList;
import java.util.List;
import locationapi.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pushmessage.PushMessage;
import support.ParcelWriter;

/** The safe-parcel layout, the three parcelables and every type ParcelCreators reads. */
@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {
    private static <T> T read(Parcel p, Parcelable.Creator<T> creator) {
        p.setDataPosition(0);
        T value = creator.createFromParcel(p);
        // If a creator stops short of or reads past the object's end, dataPosition would differ
        // from dataSize.
        assertEquals(p.dataSize(), p.dataPosition());
        assertSame(value.getClass(), creator.newArray(1).getClass().getComponentType());
        return value;
    }

    private static <T> T trip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        return read(p, creator);
    }

    private static PendingIntent intent() {
        return PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 3,
                new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
    }

    @Test
    public void parcelablesRoundTrip() {
        // The three leading ints fix the writer's exact bytes. The size of 16 fits two fields of a
        // one-int header plus a four-byte value each.
        Parcel p = Parcel.obtain();
        new ParcelableFlagCode(42, true).writeToParcel(p, 0);
        p.setDataPosition(0);
        assertEquals(0xFFFF4F45, p.readInt());
        assertEquals(16, p.readInt());
        assertEquals(0x00040001, p.readInt());
        // read() rewinds to 0, so the creator parses the whole object, including the ints just
        // checked.
        ParcelableFlagCode flagCode = read(p, ParcelableFlagCode.CREATOR);
        assertTrue(flagCode.enabled);
        assertEquals(42, flagCode.code);
        CountFlagParcel count = trip(new CountFlagParcel(9, true), CountFlagParcel.CREATOR);
        assertEquals(9, count.count);
        assertTrue(count.active);
        PendingIntent pi = intent();
        assertEquals(pi, trip(new PendingIntentParcel(pi), PendingIntentParcel.CREATOR).pendingIntent);
    }

    /**
     * Field 2 comes first with a hand-written header, a size of 4 and the value -7, and it ends up
     * in code. Unknown field 9 spans 0x10000 bytes (0x4000 ints of 4 bytes) and has to be skipped
     * by its size before field 1 is reached.
     */
    @Test
    public void fieldsByIdInAnyOrder() {
        Parcel p = Parcel.obtain();
        int start = ParcelWriter.beginObject(p, 20293);
        p.writeInt(0xFFFF0002);
        p.writeInt(4);
        p.writeInt(-7);
        ParcelWriter.writeHeader(p, 9, 0x10000);
        for (int i = 0; i < 0x4000; i++) p.writeInt(i);
        ParcelWriter.writeHeader(p, 1, 4);
        p.writeInt(1);
        ParcelWriter.finishObject(p, start);
        ParcelableFlagCode flagCode = read(p, ParcelableFlagCode.CREATOR);
        assertEquals(-7, flagCode.code);
        assertTrue(flagCode.enabled);

        // An object with no fields is rewound and reused for each creator, and missing fields keep
        // their defaults: null pendingIntent and bundle, timeLimit Long.MAX_VALUE, code 1.
        Parcel empty = Parcel.obtain();
        ParcelWriter.finishObject(empty, ParcelWriter.beginObject(empty, 20293));
        assertNull(read(empty, PendingIntentParcel.CREATOR).pendingIntent);
        assertNull(read(empty, PushMessage.CREATOR).bundle);
        assertEquals(Long.MAX_VALUE, read(empty, RequestWrapper.CREATOR).timeLimit);
        assertEquals(1, read(empty, LocationUpdate.CREATOR).code);
    }

    /**
     * Field 2 claims 8 bytes but only 4 lie inside the object. The trailing int after finishObject
     * means the parcel still has the bytes, so the rejection comes from the object's own end. A
     * header id of 20294 instead of 20293 is also rejected.
     */
    @Test
    public void rejectsBadLayout() {
        Parcel p = Parcel.obtain();
        int start = ParcelWriter.beginObject(p, 20293);
        ParcelWriter.writeHeader(p, 2, 8);
        p.writeInt(5);
        ParcelWriter.finishObject(p, start);
        p.writeInt(0);
        p.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> CountFlagParcel.CREATOR.createFromParcel(p));
        Parcel wrongId = Parcel.obtain();
        ParcelWriter.finishObject(wrongId, ParcelWriter.beginObject(wrongId, 20294));
        wrongId.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> ParcelableFlagCode.CREATOR.createFromParcel(wrongId));
    }

    /**
     * Round trips of the push bundle, versioned parcel, fragment state, fragment manager snapshot,
     * location and status types.
     */
    @Test
    public void readsOtherTypes() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Shift");
        assertEquals("Shift", trip(new PushMessage(bundle), PushMessage.CREATOR).bundle.getString("title"));
        assertEquals("v", trip(new ParcelImpl("v"), ParcelImpl.CREATOR).value);
        assertEquals("Rota", trip(new SavedFragment("Rota", "w"), SavedFragment.CREATOR).className);

        ManagerSnapshot s = new ManagerSnapshot();
        s.activeKeys = new ArrayList<>(List.of("a"));
        s.addedKeys = new ArrayList<>(List.of("b"));
        s.records = new SavedBackStackRecord[] {new SavedBackStackRecord("r", 4)};
        s.index = 6;
        s.currentKey = "c";
        s.stateKeys = new ArrayList<>(List.of("d"));
        s.states = new ArrayList<>(List.of(new SavedBackStack(new ArrayList<>(List.of("f")),
                new ArrayList<>(List.of(new SavedBackStackRecord("q", 2))))));
        LaunchedRequest launched = new LaunchedRequest();
        launched.who = "x";
        launched.requestCode = 77;
        s.launched = new ArrayList<>(List.of(launched));
        ManagerSnapshot back = trip(s, ManagerSnapshot.CREATOR);
        // One list comparison checks a field from each part of the nested snapshot, including a
        // record inside a saved back stack and a launched request code.
        assertEquals(List.of("a", "b", 4, 6, "c", "d", "q", 77), List.of(back.activeKeys.get(0), back.addedKeys.get(0),
                back.records[0].index, back.index, back.currentKey, back.stateKeys.get(0),
                back.states.get(0).records.get(0).name, back.launched.get(0).requestCode));

        Binder b1 = new Binder(), b2 = new Binder(), b3 = new Binder();
        PendingIntent pi = intent();
        ListenerUpdate lu = trip(new ListenerUpdate(3, b1, b2, pi, "t"), ListenerUpdate.CREATOR);
        // Binders and the PendingIntent have to come back equal to the ones written, and each has
        // to land in its own field.
        assertEquals(List.of(3, b1, b2, pi, "t"), List.of(lu.code, lu.firstBinder, lu.secondBinder, lu.pendingIntent, lu.tag));

        RequestWrapper rw = new RequestWrapper(new LocationRequest(100, 5000), List.of(new ClientRecord(7, "pkg")),
                true, false, false, true, 99);
        // The binder b1 passed second comes back as thirdBinder, b2 as fifthBinder and b3 as
        // sixthBinder.
        LocationUpdate up = trip(new LocationUpdate(2, rw, b1, b2, pi, b3, "u"), LocationUpdate.CREATOR);
        assertEquals(List.of(2, b1, b2, pi, b3, "u"),
                List.of(up.code, up.thirdBinder, up.fifthBinder, up.pendingIntent, up.sixthBinder, up.tag));
        RequestWrapper w = up.requestWrapper;
        assertNotNull(w.locationRequest);
        // timeLimit is a long, so it is compared with 99L; a boxed Integer 99 would not equal it.
        assertEquals(List.of(1, true, false, false, true, 99L), List.of(w.clients.size(), w.firstFlag, w.secondFlag,
                w.thirdFlag, w.fourthFlag, w.timeLimit));

        // The parent identity is nested inside the outer one, and its null texts and features must
        // not stop the parent's code and second text from reading back.
        CallerIdentity parent = new CallerIdentity(5, null, "p", null, null, null);
        CallerIdentity id = trip(new CallerIdentity(4, "a", "b", "c", List.of(new FeatureRecord("f", 3)), parent),
                CallerIdentity.CREATOR);
        assertEquals(List.of(4, "a", "b", "c", 1, 5, "p"), List.of(id.code, id.firstText, id.secondText,
                id.thirdText, id.features.size(), id.parent.code, id.parent.secondText));

        assertNotNull(trip(new StatusResult(new Status(8)), StatusResult.CREATOR).status);
    }
}
