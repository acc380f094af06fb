// Stand-in for ML Kit's Barcode.Email: a type, b address, c subject, d body.
package K2;

public final class d_2 {
    public final int a;
    public final String b;
    public final String c;
    public final String d;

    public d_2(int a, String b, String c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
