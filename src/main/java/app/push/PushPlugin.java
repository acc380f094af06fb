/*
 * Answers method calls from a bridge channel that manage notification permission, the push token
 * and notification taps. "status", "enable" and "refresh" all go through
 * handleAuthorizationRequest, which reports a permission state and, when authorized, may fetch a
 * token. Replies waiting for a token collect in pendingResults. The first reply to join the queue
 * starts the fetch and a 20 second timeout, and the queue is drained by resolvePendingRequests on
 * success or by failPendingRequests. "clear" increments generation, fails everything waiting and
 * drops the stored token, so calls that carry an older generation get an error.
 */
package app.push;

import bridge.Channel;
import fetch.FetchTask;
import handlers.MethodCallHandler;
import handlers.MethodResult;
import helpers.Tasks;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import notifications.NotificationHelper;
import permissions.Permissions;
import registry.AppRegistry;
import results.Reply;
import support.ResultCallback;
import tasks.Task;
import tasks.TaskCompletionSource;
import threads.NamedThreadFactory;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.impl.A0_2;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;

import org.lanbenor.staff.MainActivity;

public final class PushPlugin implements MethodCallHandler {
    /**
     * The same id is used to create the channel and to read its importance in buildResultMap.
     */
    private static final String PATIENT_CHANNEL_ID = "patient_updates";

    /**
     * Points at the most recently constructed instance. It is assigned only after the channel
     * handler is registered.
     */
    public static volatile PushPlugin current;

    public final MainActivity activity;
    public final Channel channel;
    public final Handler mainHandler;

    // Bumped on "clear" so that requests started earlier are answered with an error.
    public int generation;
    /**
     * Each entry pairs a waiting reply with the authorization string it will be answered with. A
     * non-empty list means a token fetch is already running.
     */
    public ArrayList<Pair<String, Reply>> pendingResults;
    /**
     * Posted on mainHandler while a fetch runs. It is removed and nulled when the queue is
     * resolved or failed, so a stale timeout cannot fire later.
     */
    public LifecycleRunnable timeoutTask;
    /**
     * Holds the reply of an "enable" call while the system permission dialog is open.
     * failPendingRequests answers it with an error.
     */
    public RefreshAction permissionCallback;
    /**
     * The last token passed to resolvePendingRequests. It is handed to later authorized calls only
     * while no fetch is queued, and "clear" sets it to null.
     */
    public String pendingToken;
    /**
     * Set by handleNotificationIntent and read-and-cleared by "takeTap", so each tap is reported
     * once.
     */
    public boolean tapPending;

    public PushPlugin(MainActivity activity, Channel channel) {
        this.activity = activity;
        this.channel = channel;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.pendingResults = new ArrayList<>();

        // Creating a channel whose id already exists does not reset the importance the user chose,
        // so this runs safely on every construction.
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        NotificationChannel ch = new NotificationChannel(PATIENT_CHANNEL_ID, "Patient updates", NotificationManager.IMPORTANCE_DEFAULT);
        nm.createNotificationChannel(ch);

        channel.setHandler(this);
        current = this;
    }

    /**
     * Returns the FirebaseMessaging instance for the default app, taken while holding the class
     * lock.
     */
    public static FirebaseMessaging getMessaging() {
        FirebaseMessaging fm;
        synchronized (FirebaseMessaging.class) {
            fm = FirebaseMessaging.getInstance(AppRegistry.getDefault());
        }
        return fm;
    }

    @Override
    public final void onMethodCall(A0_2 methodCall, Reply result) {
        // The switch on hashCode is followed by equals to rule out collisions. A null method, or
        // one that matches no case, falls through to notImplemented.
        String method = (String) methodCall.K;
        if (method != null) {
            switch (method.hashCode()) {
                case -1544818276:
                    if (method.equals("takeTap")) {
                        boolean value = this.tapPending;
                        this.tapPending = false;
                        result.success(Boolean.valueOf(value));
                        return;
                    }
                    break;
                case -892481550:
                    if (method.equals("status")) {
                        // Each of the three permission methods passes the current generation, so
                        // the check inside always passes at this point. Only callers that kept an
                        // older value can fail it.
                        handleAuthorizationRequest(method, this.generation, result);
                        return;
                    }
                    break;
                case -372024179:
                    if (method.equals("openSettings")) {
                        MainActivity act = this.activity;
                        // Replies true if startActivity returned normally, and false if it threw,
                        // for example because no activity handles the settings intent.
                        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                                .putExtra("android.provider.extra.APP_PACKAGE", act.getPackageName());
                        Object outcome;
                        try {
                            act.startActivity(intent);
                            outcome = Unit.INSTANCE;
                        } catch (Throwable th) {
                            outcome = ResultKt.createFailure(th);
                        }
                        result.success(Boolean.valueOf(!(outcome instanceof Result.Failure)));
                        return;
                    }
                    break;
                case 94746189:
                    if (method.equals("clear")) {
                        // The generation is incremented before failing the queue. Any
                        // handleAuthorizationRequest call that still carries the old value then
                        // answers with "push_unavailable" instead of queuing again.
                        this.generation++;
                        failPendingRequests();
                        this.tapPending = false;
                        this.pendingToken = null;
                        try {
                            FirebaseMessaging messaging = getMessaging();
                            Task task;
                            // When messaging.e() is null the task completes at once with null.
                            // Otherwise a FetchTask in mode 0 runs on a new single-thread
                            // executor, and its completion source supplies the task that
                            // ResultCallback listens to.
                            if (messaging.e() == null) {
                                task = Tasks.forResult(null);
                            } else {
                                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                                Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"))
                                        .execute(new FetchTask(messaging, taskCompletionSource, 0));
                                task = taskCompletionSource.task;
                            }
                            task.addListener(new ResultCallback(12, this));
                        } catch (Throwable th) {
                            // A failure here is discarded. "clear" still cancels notifications and
                            // replies with success.
                            ResultKt.createFailure(th);
                        }
                        // Removes every notification the app is currently showing.
                        new NotificationHelper(this.activity).manager.cancelAll();
                        result.success(null);
                        return;
                    }
                    break;
                case 1085444827:
                    if (method.equals("refresh")) {
                        handleAuthorizationRequest(method, this.generation, result);
                        return;
                    }
                    break;
                case -1298848381:
                    if (method.equals("enable")) {
                        handleAuthorizationRequest(method, this.generation, result);
                        return;
                    }
                    break;
            }
        }
        result.notImplemented();
    }

    /**
     * Errors the held permission reply and every queued reply, and cancels the timeout. The list
     * is swapped for a fresh one before the loop, so the loop walks only the old replies and any
     * request arriving during a callback starts a new queue.
     */
    public final void failPendingRequests() {
        // The held permission reply fails like the queued ones.
        if (this.permissionCallback != null) {
            this.permissionCallback.callback.error("push_unavailable", "Push registration is unavailable. Try again later.", null);
        }
        this.permissionCallback = null;
        if (this.timeoutTask != null) {
            this.mainHandler.removeCallbacks(this.timeoutTask);
        }
        this.timeoutTask = null;
        ArrayList<Pair<String, Reply>> oldPending = this.pendingResults;
        this.pendingResults = new ArrayList<>();
        for (Pair<String, Reply> element : oldPending) {
            ((MethodResult) element.getSecond()).error(
                    "push_unavailable",
                    "Push registration is unavailable. Try again later.",
                    null
            );
        }
    }

    /**
     * Cancels the timeout, remembers the token, and answers each queued reply with a map built
     * from that reply's own authorization string plus the token.
     */
    public final void resolvePendingRequests(String token) {
        if (this.timeoutTask != null) {
            this.mainHandler.removeCallbacks(this.timeoutTask);
        }
        this.timeoutTask = null;
        this.pendingToken = token;
        ArrayList<Pair<String, Reply>> oldPending = this.pendingResults;
        this.pendingResults = new ArrayList<>();
        for (Pair<String, Reply> element : oldPending) {
            ((MethodResult) element.getSecond()).success(buildResultMap(element.getFirst(), token));
        }
    }

    public final void handleNotificationIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        BaseBundle extras = intent.getExtras();
        // Taps replayed from recents are ignored.
        if (extras != null && Intrinsics.areEqual(extras.getString("type"), "staff_update") && extras.containsKey("google.message_id") && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            // Removing the extras makes a second pass over the same intent do nothing, because the
            // type and message-id checks then fail.
            intent.removeExtra("type");
            intent.removeExtra("google.message_id");
            this.tapPending = true;
            // The "tap" call carries no arguments and no result callback. The flag set above is
            // what "takeTap" later reads.
            this.channel.invokeMethod("tap", null, null);
        }
    }

    /**
     * Decides the permission state and answers it in one of three ways: it requests permission,
     * joins the token queue, or replies at once. A capturedGeneration that no longer matches the
     * current one gets an immediate error.
     */
    public final void handleAuthorizationRequest(String method, int capturedGeneration, Reply reply) {
        int currentGen = this.generation;
        if (capturedGeneration != currentGen) {
            reply.error(
                    "push_unavailable",
                    "Push registration is unavailable. Try again later.",
                    null
            );
            return;
        }

        String authorization;
        int sdkInt = Build.VERSION.SDK_INT;
        MainActivity activityCtx = this.activity;
        // Below API 33 there is no runtime notification permission, and a result of 0 means
        // granted. In both of those cases the manager's enabled state decides between "authorized"
        // and "denied". When the permission is not granted, the saved flag separates an earlier
        // refusal from never having asked.
        if (sdkInt < 33 || Permissions.checkSelfPermission(activityCtx, "android.permission.POST_NOTIFICATIONS") == 0) {
            NotificationHelper helper = new NotificationHelper(activityCtx);
            authorization = helper.manager.areNotificationsEnabled() ? "authorized" : "denied";
        } else {
            SharedPreferences prefs = activityCtx.getSharedPreferences("staff_push", Context.MODE_PRIVATE);
            boolean asked = prefs.getBoolean("asked_notification_permission", false);
            authorization = asked ? "denied" : "notDetermined";
        }

        // Only "enable" prompts. The flag is saved before the dialog opens, so a later query
        // reports "denied" rather than "notDetermined" if the user refuses or dismisses it. The
        // reply waits in permissionCallback.
        if (Intrinsics.areEqual(method, "enable") && authorization.equals("notDetermined")) {
            SharedPreferences prefs = activityCtx.getSharedPreferences("staff_push", Context.MODE_PRIVATE);
            prefs.edit().putBoolean("asked_notification_permission", true).apply();
            this.permissionCallback = new RefreshAction(this, capturedGeneration, reply);
            activityCtx.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 4101);
            return;
        }

        final boolean authorized = authorization.equals("authorized");
        // "status" never fetches a token. "enable" and "refresh" fetch one only when authorized,
        // and any non-authorized result falls through to an immediate reply.
        if (!Intrinsics.areEqual(method, "status") && authorized) {
            this.pendingResults.add(new Pair<>(authorization, reply));
            // A token fetch is already running; this reply is answered with it.
            if (this.pendingResults.size() > 1) {
                return;
            }

            // Fails the queued replies if no token arrives within 20 seconds.
            this.timeoutTask = new LifecycleRunnable(0, this);
            this.mainHandler.postDelayed(this.timeoutTask, 20000L);
            getMessaging().g(true);
            FirebaseMessaging messaging = getMessaging();
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            FetchTask fetchTask = new FetchTask(messaging, taskCompletionSource, 1);
            messaging.f.execute(fetchTask);
            TaskResultListener listener = new TaskResultListener(capturedGeneration, this);
            taskCompletionSource.task.addListener(listener);
            return;
        }

        String token = null;
        // The stored token is shared only when authorized and no fetch is queued. For example,
        // "status" during a running fetch gets {authorization: authorized, presentation: standard}
        // with no token.
        if (authorized && this.pendingResults.isEmpty()) {
            token = this.pendingToken;
        }
        reply.success(buildResultMap(authorization, token));
    }

    /**
     * Builds an ordered map with authorization, then presentation, then token and environment when
     * the token is non-null. Presentation comes from the channel importance: IMPORTANCE_NONE gives
     * "hidden", IMPORTANCE_MIN or IMPORTANCE_LOW gives "quiet", and anything else, or a missing
     * channel, gives "standard".
     */
    public final LinkedHashMap buildResultMap(String authorization, String token) {
        Pair<String, String> authPair = new Pair("authorization", authorization);
        NotificationManager nm = this.activity.getSystemService(NotificationManager.class);
        NotificationChannel channel = nm.getNotificationChannel(PATIENT_CHANNEL_ID);

        String presentation = "standard";
        if (channel != null) {
            int importance = channel.getImportance();
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                presentation = "hidden";
            } else if (importance == NotificationManager.IMPORTANCE_MIN
                    || importance == NotificationManager.IMPORTANCE_LOW) {
                presentation = "quiet";
            }
        }

        Pair<String, String> presPair = new Pair("presentation", presentation);
        Pair[] pairs = new Pair[]{authPair, presPair};

        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(pairs.length));
        MapsKt.putAll(map, pairs);

        if (token != null) {
            map.put("token", token);
            map.put("environment", "fcm");
        }
        return map;
    }
}
