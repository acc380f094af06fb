// Stand-in for Flutter's KeyChannelResponder: sends each key down or up to Dart on flutter/keyevent and waits for its answer.
package embedding;

import android.view.KeyEvent;

import androidx.camera.core.impl.A0_2;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import keys.ReplyCallback;

public final class ChannelKeyResponder implements KeyResponder {
    public static final String CHANNEL = "flutter/keyevent";

    private final BinaryMessenger messenger;
    /** Callbacks waiting for the Dart side's answer, oldest first. */
    public final ArrayDeque<ReplyCallback> awaiting = new ArrayDeque<>();

    public ChannelKeyResponder(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    /** Actions other than down and up are answered not handled at once. */
    @Override
    public void handleEvent(KeyEvent event, ReplyCallback callback) {
        int action = event.getAction();
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.onKeyEventHandled(false);
            return;
        }
        Map<String, Object> message = new HashMap<>();
        String type = action == KeyEvent.ACTION_UP ? "keyup" : "keydown";
        message.put("type", type);
        message.put("keymap", "android");
        message.put("keyCode", event.getKeyCode());
        message.put("scanCode", event.getScanCode());
        message.put("metaState", event.getMetaState());
        message.put("codePoint", event.getUnicodeChar());
        message.put("repeatCount", event.getRepeatCount());
        awaiting.add(callback);
        messenger.send(CHANNEL, new A0_2(type, message));
    }
}
