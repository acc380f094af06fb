// Stand-in for Flutter's MethodChannel (messenger, name, codec; r sets the handler), which the same
// class also serves as androidx.biometric's BiometricManager, handing on to Android's own.
package f;

import android.hardware.biometrics.BiometricManager;
import io.flutter.plugin.common.BinaryMessenger;

public final class e_2 extends channels.ChannelBinding {
    public U0.j injector;

    public e_2(BinaryMessenger messenger, String name, Object codec) {
        super(messenger, name, 0);
    }

    public e_2(U0.j injector) {
        super(null, null, 0);
        this.injector = injector;
    }

    public void r(h3.l_2 handler) {
        setHandler(handler);
    }

    /** canAuthenticate: 0 when the authenticators can be used, else Android's error code. */
    public int b(int authenticators) {
        return injector.context.getSystemService(BiometricManager.class).canAuthenticate(authenticators);
    }
}
