// Stand-in for Flutter's KeyboardManager.PerEventCallbackBuilder: counts the responders' answers to one event.
package embedding;

import android.view.KeyEvent;

public final class PendingEvent {
    public app.util.StorageHelper manager;
    public int unrepliedCount;
    public boolean dispatched;
    public KeyEvent event;

    /** Once every responder answered and none handled the event, the manager redispatches it. */
    public void onReply(boolean handled) {
        unrepliedCount--;
        dispatched |= handled;
        if (unrepliedCount == 0 && !dispatched) {
            manager.redispatchKeyEvent(event);
        }
    }
}
