// Stand-in for Flutter's FlutterView: its messenger and text input plugin; key events go to keyHandler (the keyboard manager) first.
package embedding;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class FlutterHostView extends View implements ViewDelegate {
    public final BinaryMessenger binaryMessenger;
    public io.flutter.plugin.editing.TextInputPlugin textInputPlugin;
    /** The keyboard manager's handleKeyEvent; true means it took the event. */
    public Predicate<KeyEvent> keyHandler;
    /** Events the key handler declined, handed on to Android's own dispatch. */
    public final List<KeyEvent> passedOn = new ArrayList<>();

    public FlutterHostView(Context context, BinaryMessenger binaryMessenger) {
        super(context);
        this.binaryMessenger = binaryMessenger;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyHandler != null && keyHandler.test(event)) {
            return true;
        }
        passedOn.add(event);
        return super.dispatchKeyEvent(event);
    }
}
