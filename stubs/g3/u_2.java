// Stand-in for Flutter's TextInputChannel.TextEditState: text a and composing region d..e.
package g3;

public final class u_2 {
    public final String a;
    public final int d;
    public final int e;

    public u_2(String a, int d, int e) {
        this.a = a;
        this.d = d;
        this.e = e;
    }
}
