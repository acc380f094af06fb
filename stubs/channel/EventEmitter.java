// Stand-in for Flutter's EventChannel with its EventSink: bound as the channel's handler, it maps the
// Dart side's "listen" and "cancel" to the stream handler, and success(event) sends to Dart while
// a listen is active.
package channel;

import androidx.camera.core.impl.A0_2;
import io.flutter.plugin.common.BinaryMessenger;

public final class EventEmitter implements h3.l_2 {
    private final BinaryMessenger messenger;
    private final String name;
    private final EventStreamHandler handler;
    private boolean listening;

    public EventEmitter(BinaryMessenger messenger, String name, EventStreamHandler handler) {
        this.messenger = messenger;
        this.name = name;
        this.handler = handler;
    }

    @Override
    public void A(A0_2 call, Q2.i_2 result) {
        switch (String.valueOf(call.K)) {
            case "listen" -> {
                if (listening) {
                    handler.stopListening();
                }
                listening = true;
                handler.startListening(call.L, this);
                result.b(null);
            }
            case "cancel" -> {
                if (!listening) {
                    result.a("error", "No active stream to cancel", null);
                    return;
                }
                listening = false;
                handler.stopListening();
                result.b(null);
            }
            default -> result.c();
        }
    }

    public void success(Object event) {
        if (listening) {
            messenger.send(name, new A0_2("success", event));
        }
    }
}
