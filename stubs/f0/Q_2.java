// Stand-in for WindowInsetsCompat.BuilderImpl34.
package f0;

public final class Q_2 extends S_2 {
    public Q_2(c0_2 insets) {
        super(insets);
    }
}
