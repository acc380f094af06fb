// Stand-in for WindowInsetsCompat.BuilderImpl20.
package f0;

public final class N_2 extends S_2 {
    public N_2(c0_2 insets) {
        super(insets);
    }
}
