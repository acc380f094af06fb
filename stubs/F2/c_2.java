// Stand-in for a holder of one object K: the scribe and spell-check channels keep their plugin in K,
// and ContentInfoCompat's API 31 impl keeps the platform ContentInfo in K.
package F2;

public final class c_2 {
    public final Object K;

    public c_2(Object K) {
        this.K = K;
    }
}
