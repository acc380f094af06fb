// Stand-in for Flutter's BinaryMessenger: binds a handler to a channel name and sends calls to Dart.
package Z2;

import androidx.camera.core.impl.A0_2;

public interface b_2 {
    void setMessageHandler(String channel, h3.l_2 handler);

    void send(String channel, A0_2 call);
}
