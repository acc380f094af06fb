// Stand-in for Flutter's MethodCall (method name K, arguments L), which the same class also serves
// as a plain pair and as the keyboard channel's handler.
package androidx.camera.core.impl;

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

    /** As a channel handler it knows no methods. */
    @Override
    public void A(A0_2 call, Q2.i_2 result) {
        result.c();
    }
}
