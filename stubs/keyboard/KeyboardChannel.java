// Stand-in for Flutter's KeyboardChannel: on flutter/keyboard it answers getKeyboardState with the handler's pressed keys.
package keyboard;

import androidx.camera.core.impl.A0_2;

import java.util.HashMap;
import java.util.Map;

import embedding.KeyResponder;
import io.flutter.plugin.common.BinaryMessenger;

public final class KeyboardChannel implements h3.l_2 {
    public static final String CHANNEL = "flutter/keyboard";

    /** The keyboard manager, whose responders (its primary) know the pressed keys. */
    public app.util.StorageHelper handler;

    public KeyboardChannel(BinaryMessenger messenger) {
        messenger.setMessageHandler(CHANNEL, this);
    }

    @Override
    public void A(A0_2 call, Q2.i_2 result) {
        if (!"getKeyboardState".equals(call.K)) {
            result.c();
            return;
        }
        Map<Long, Long> pressed = new HashMap<>();
        if (handler != null && handler.getPrimary() instanceof KeyResponder[] responders) {
            for (KeyResponder responder : responders) {
                pressed.putAll(responder.pressedState());
            }
        }
        result.b(pressed);
    }
}
