// Stand-in for Flutter's TextInputChannel.Configuration: its autofill data j and the configurations
// l of the fields autofilled with it.
package g3;

public final class r_2 {
    public final Autofill j;
    public final r_2[] l;

    public r_2(Autofill j, r_2[] l) {
        this.j = j;
        this.l = l;
    }

    /** Stand-in for Configuration.Autofill: the unique id K and the field's editing state M. */
    public static final class Autofill {
        public final String K;
        public final u_2 M;

        public Autofill(String K, u_2 M) {
            this.K = K;
            this.M = M;
        }
    }
}
