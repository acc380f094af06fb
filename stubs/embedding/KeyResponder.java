// Stand-in for Flutter's KeyboardManager.Responder: asked about every key event, answers through the callback.
package embedding;

import android.view.KeyEvent;

import java.util.Collections;
import java.util.Map;

public interface KeyResponder {
    void handleEvent(KeyEvent event, keys.ReplyCallback callback);

    /** Pressed keys, physical to logical, for the keyboard channel's getKeyboardState. */
    default Map<Long, Long> pressedState() {
        return Collections.emptyMap();
    }
}
