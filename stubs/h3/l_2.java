// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package h3;

public interface l_2 {
    void A(androidx.camera.core.impl.A0_2 call, Q2.i_2 result);
}
