// Stand-in for ContentInfoCompat: a is its API 31 impl, which keeps the platform ContentInfo in K.
package f0;

public final class f_2 {
    public final F2.c_2 a;

    public f_2(F2.c_2 a) {
        this.a = a;
    }
}
