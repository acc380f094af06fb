// Stand-in for Flutter's BinaryMessenger: binds a handler to a channel name and sends calls to Dart.
package io.flutter.plugin.common;

import androidx.camera.core.impl.A0_2;

public interface BinaryMessenger {
    void setMessageHandler(String channel, h3.l_2 handler);

    void send(String channel, A0_2 call);
}
