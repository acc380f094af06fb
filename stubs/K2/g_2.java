// Stand-in for ML Kit's two-text barcode values (URL bookmark, SMS): a and b, and a flag c.
package K2;

public final class g_2 {
    public final String a;
    public final String b;
    public final boolean c;

    public g_2(String a, String b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
