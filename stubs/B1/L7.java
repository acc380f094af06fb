// Stand-in for ML Kit's barcode parcel: a format, b display value, c raw value, d value type, e corner
// points, f email, g phone, h URL, i Wi-Fi, j SMS, k geo point, l calendar event, m contact, n driver
// licence, o raw bytes. A part shaped like an ML Kit value (K2) is held as that value; the nested
// classes are the other parts.
package B1;

import android.graphics.Point;

public class L7 {
    public int a;
    public String b;
    public String c;
    public int d;
    public Point[] e;
    public K2.d_2 f;
    public Phone g;
    public K2.g_2 h;
    public K2.h_2 i;
    public K2.g_2 j;
    public K2.e_2 k;
    public CalendarEvent l;
    public ContactInfo m;
    public K2.c_2 n;
    public byte[] o;

    public static final class Phone {
        public final int a;
        public final String b;

        public Phone(int a, String b) {
            this.a = a;
            this.b = b;
        }
    }

    public static final class DateTime {
        public final String h;

        public DateTime(String h) {
            this.h = h;
        }
    }

    public static final class CalendarEvent {
        public final String a;
        public final String b;
        public final String c;
        public final String d;
        public final String e;
        public final DateTime f;
        public final DateTime g;

        public CalendarEvent(String a, String b, String c, String d, String e, DateTime f, DateTime g) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
        }
    }

    public static final class PersonName {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
        public String g;
    }

    public static final class ContactInfo {
        public final PersonName a;
        public final String b;
        public final String c;
        public final Phone[] d;
        public final K2.d_2[] e;
        public final String[] f;
        public final K2.a_2[] g;

        public ContactInfo(PersonName a, String b, String c, Phone[] d, K2.d_2[] e, String[] f, K2.a_2[] g) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
        }
    }
}
