// Stand-in for WindowInsetsCompat.BuilderImpl30.
package f0;

public final class P_2 extends S_2 {
    public P_2(c0_2 insets) {
        super(insets);
    }
}
