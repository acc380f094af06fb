// Stand-in for Firebase Messaging's token work: kind 1 fetches the token (minting one when there is
// none), kind 0 deletes it; either finishes the given source.
package fetch;

import android.util.Base64;

import com.google.firebase.messaging.FirebaseMessaging;

import java.security.SecureRandom;

import tasks.TaskCompletionSource;

public final class FetchTask implements Runnable {
    private static final SecureRandom RANDOM = new SecureRandom();

    public final FirebaseMessaging messaging;
    public final TaskCompletionSource source;
    public final int kind;

    public FetchTask(FirebaseMessaging messaging, TaskCompletionSource source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            messaging.token = null;
            source.setResult(null);
            return;
        }
        synchronized (messaging) {
            if (messaging.token == null) {
                byte[] bytes = new byte[32];
                RANDOM.nextBytes(bytes);
                messaging.token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            }
        }
        source.setResult(messaging.token);
    }
}
