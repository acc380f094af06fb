// Stand-in for Flutter's MethodChannel.MethodCallHandler as PushPlugin names it.
package handlers;

import androidx.camera.core.impl.A0_2;

import results.Reply;

public interface MethodCallHandler extends h3.l_2 {
    void onMethodCall(A0_2 call, Reply result);

    @Override
    default void A(A0_2 call, Q2.i_2 result) {
        onMethodCall(call, (Reply) result);
    }
}
