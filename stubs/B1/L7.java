// Stand-in for ML Kit's barcode parcel: a format, b display value, c raw value, d value type, e corner
// points, f email, g phone, h URL, i Wi-Fi, j SMS, k geo point, l calendar event, m contact, n driver
// licence, o raw bytes; the nested classes are its parts.
package B1;

import android.graphics.Point;

public class L7 {
    public int a;
    public String b;
    public String c;
    public int d;
    public Point[] e;
    public Email f;
    public Phone g;
    public Texts h;
    public Wifi i;
    public Texts j;
    public GeoPoint k;
    public CalendarEvent l;
    public ContactInfo m;
    public DriverLicense n;
    public byte[] o;

    public static final class Email {
        public final int a;
        public final String b;
        public final String c;
        public final String d;

        public Email(int a, String b, String c, String d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }

    public static final class Phone {
        public final int a;
        public final String b;

        public Phone(int a, String b) {
            this.a = a;
            this.b = b;
        }
    }

    /** Two texts: a URL bookmark's title and URL, or an SMS's message and number. */
    public static final class Texts {
        public final String a;
        public final String b;

        public Texts(String a, String b) {
            this.a = a;
            this.b = b;
        }
    }

    public static final class Wifi {
        public final String a;
        public final String b;
        public final int c;

        public Wifi(String a, String b, int c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    public static final class GeoPoint {
        public final double a;
        public final double b;

        public GeoPoint(double a, double b) {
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
        public final String a;
        public final String b;
        public final String c;
        public final String d;
        public final String e;
        public final String f;
        public final String g;

        public PersonName(String a, String b, String c, String d, String e, String f, String g) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
        }
    }

    public static final class Address {
        public final int a;
        public final String[] b;

        public Address(int a, String[] b) {
            this.a = a;
            this.b = b;
        }
    }

    public static final class ContactInfo {
        public final PersonName a;
        public final String b;
        public final String c;
        public final Phone[] d;
        public final Email[] e;
        public final String[] f;
        public final Address[] g;

        public ContactInfo(PersonName a, String b, String c, Phone[] d, Email[] e, String[] f, Address[] g) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
        }
    }

    public static final class DriverLicense {
        public final String a;
        public final String b;
        public final String c;
        public final String d;
        public final String e;
        public final String f;
        public final String g;
        public final String h;
        public final String i;
        public final String j;
        public final String k;
        public final String l;
        public final String m;
        public final String n;

        public DriverLicense(String a, String b, String c, String d, String e, String f, String g, String h,
                String i, String j, String k, String l, String m, String n) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
            this.h = h;
            this.i = i;
            this.j = j;
            this.k = k;
            this.l = l;
            this.m = m;
            this.n = n;
        }
    }
}
