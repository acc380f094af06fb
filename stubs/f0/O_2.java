// Stand-in for WindowInsetsCompat.BuilderImpl29.
package f0;

public final class O_2 extends S_2 {
    public O_2(c0_2 insets) {
        super(insets);
    }
}
