// Stand-in for ML Kit's seven-part barcode values: a calendar event (five texts, start, end), a
// person name (seven texts) and contact info (name, organization, title, phones, emails, URLs,
// addresses).
package B1;

import java.util.List;

public final class s6 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;

    public s6(String a, String b, String c, String d, String e, K2.b_2 f, K2.b_2 g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public s6(String a, String b, String c, String d, String e, String f, String g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public s6(s6 a, String b, String c, List<K2.f_2> d, List<K2.d_2> e, List<?> f, List<K2.a_2> g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
