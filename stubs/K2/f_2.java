// Stand-in for ML Kit's Barcode.Phone: a number, b type.
package K2;

public final class f_2 {
    public final String a;
    public final int b;

    public f_2(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
