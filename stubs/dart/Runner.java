// Stand-in for Flutter's DartExecutor and its messenger: a call that the Dart side sends to a
// channel name goes to the handler bound there, and what native code sends to Dart is recorded.
package dart;

import androidx.camera.core.impl.A0_2;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Runner implements util.Messenger {
    public final BinaryMessenger messenger = this;
    public final Map<String, h3.l_2> handlers = new HashMap<>();
    /** Calls sent to Dart, by channel name. */
    public final Map<String, List<A0_2>> sent = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, h3.l_2 handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, A0_2 call) {
        sent.computeIfAbsent(channel, name -> new ArrayList<>()).add(call);
    }

    /** The Dart side's call: the reply may come now or later. With no handler it is not answered. */
    public Answer call(String channel, String method, Object arguments) {
        Answer answer = new Answer();
        h3.l_2 handler = handlers.get(channel);
        if (handler != null) {
            handler.A(new A0_2(method, arguments), answer);
        }
        return answer;
    }

    /** The reply as the Dart side receives it. */
    public static final class Answer implements results.Reply {
        public boolean done;
        public boolean notImplemented;
        public String code;
        public Object value;

        @Override
        public void a(String code, String message, Object details) {
            done = true;
            this.code = code;
        }

        @Override
        public void b(Object result) {
            done = true;
            value = result;
        }

        @Override
        public void c() {
            done = true;
            notImplemented = true;
        }

        @Override
        public String toString() {
            return !done ? "(no reply yet)" : notImplemented ? "notImplemented" : code != null ? "error " + code : String.valueOf(value);
        }
    }
}
