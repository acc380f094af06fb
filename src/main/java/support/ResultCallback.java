package support;

import app.push.PushPlugin;
import app.tasks.TaskListener;
import app.tasks.TaskResult;

/** Kind 12: once the push token is deleted, the plugin keeps no cached token. */
public final class ResultCallback implements TaskListener {
    public final PushPlugin owner;

    public ResultCallback(final int kind, final PushPlugin owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(final TaskResult task) {
        owner.pendingToken = null;
    }
}
