// Stand-in for Flutter's KeyboardManager.PerEventCallbackBuilder.Callback: one responder's answer to one event.
package keys;

public final class ReplyCallback {
    public embedding.PendingEvent pending;
    public boolean called;

    /** The Dart side's answer; each callback is answered exactly once. */
    public void onKeyEventHandled(boolean handled) {
        if (called) {
            throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
        }
        called = true;
        pending.onReply(handled);
    }
}
