// Stand-in for ML Kit's BarcodeSource: what a scanned barcode reports.
package L2;

import android.graphics.Point;
import android.graphics.Rect;

public interface a_2 {
    /** Phone. */
    K2.f_2 f();

    /** Value type. */
    int d();

    /** Driver licence. */
    K2.c_2 p();

    /** Format. */
    int c();

    /** Raw value. */
    String r();

    /** Email. */
    K2.d_2 g();

    /** Calendar event. */
    B1.s6 K();

    /** Bounding box of the corner points. */
    Rect F();

    /** Wi-Fi. */
    K2.h_2 x();

    /** Contact info. */
    B1.s6 E();

    /** Geo point. */
    K2.e_2 i();

    byte[] I();

    /** Corner points. */
    Point[] e();

    /** Display value. */
    String J();

    /** SMS. */
    K2.g_2 j();

    /** URL bookmark. */
    K2.g_2 q();
}
