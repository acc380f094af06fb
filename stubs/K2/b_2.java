// Stand-in for ML Kit's Barcode.CalendarDateTime: a its raw value and a number b.
package K2;

public final class b_2 {
    public final String a;
    public final int b;

    public b_2(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
