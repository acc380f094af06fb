// Stand-in for ML Kit's Barcode.Address: a type, b address lines.
package K2;

public final class a_2 {
    public final int a;
    public final String[] b;

    public a_2(int a, String[] b) {
        this.a = a;
        this.b = b;
    }
}
