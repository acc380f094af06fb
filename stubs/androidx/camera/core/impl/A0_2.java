// Stand-in for Flutter's MethodCall (method name K, arguments L), which the same class also serves
// as a plain pair and as the keyboard channel's handler.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

public class A0_2 implements h3.l_2 {
    public Object K;
    public Object L;

    public A0_2(Object K, Object L) {
        this.K = K;
        this.L = L;
    }

    public A0_2(Object K) {
        this.K = K;
    }

    /** One argument: the value under key when the arguments are a map, else null. */
    public Object j(String key) {
        return L instanceof Map ? ((Map<?, ?>) L).get(key) : null;
    }

    /**
     * As the keyboard channel's handler (K the channel): nothing gives that channel a keyboard
     * handler, so, as Flutter's does without one, it answers every call with the empty pressed-key state.
     */
    @Override
    public void A(A0_2 call, Q2.i_2 result) {
        result.b(new HashMap<Long, Long>());
    }
}
