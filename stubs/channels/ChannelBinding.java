// Stand-in for Flutter's MethodChannel: a named channel on a messenger.
package channels;

import androidx.camera.core.impl.A0_2;
import io.flutter.plugin.common.BinaryMessenger;

public class ChannelBinding implements bridge.Channel {
    public final BinaryMessenger messenger;
    public final String name;

    public ChannelBinding(BinaryMessenger messenger, String name, int kind) {
        this.messenger = messenger;
        this.name = name;
    }

    @Override
    public void setHandler(h3.l_2 handler) {
        messenger.setMessageHandler(name, handler);
    }

    /** Sends the call to Dart; the stand-in messenger records it and no reply comes back. */
    @Override
    public void invokeMethod(String method, Object arguments, Q2.i_2 callback) {
        messenger.send(name, new A0_2(method, arguments));
    }

    @Override
    public void send(String method, Object arguments, Q2.i_2 callback) {
        invokeMethod(method, arguments, callback);
    }
}
