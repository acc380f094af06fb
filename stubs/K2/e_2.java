// Stand-in for ML Kit's Barcode.GeoPoint: a latitude, b longitude.
package K2;

public final class e_2 {
    public final double a;
    public final double b;

    public e_2(double a, double b) {
        this.a = a;
        this.b = b;
    }
}
