// Stand-in for androidx.core's Insets: a left, b top, c right, d bottom.
package W;

public final class b_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    private b_2(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /** Insets.of. */
    public static b_2 a(int left, int top, int right, int bottom) {
        return new b_2(left, top, right, bottom);
    }
}
