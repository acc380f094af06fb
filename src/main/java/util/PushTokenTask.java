package util;

import app.push.PushPlugin;

/** Kind 12: a new push token becomes the plugin's cached token. */
public final class PushTokenTask implements Runnable {
    public final PushPlugin owner;
    public final String token;

    public PushTokenTask(final int kind, final PushPlugin owner, final String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final void run() {
        owner.pendingToken = token;
    }
}
