/*
 * Hosts the app's engine screen: configureEngine connects four named message channels to handlers
 * for biometric login, report documents, push and a picker, and keeps three of those handlers in
 * fields. The lifecycle callbacks then work through the fields. Notification intents go to the
 * push handler on a fresh start and on new intents, and a permission result with request code 4101
 * runs its pending callback. onStop cancels authentication, and onDestroy cancels, dismisses and
 * detaches all three handlers before clearing the fields. Every callback checks the fields for
 * null, since only configureEngine sets them.
 */
package org.lanbenor.staff;

import util.Messenger;
import util.PickerHandler;
import util.ReportDocumentHandler;

import app.biometric.BiometricBridge;

import support.PluginRegistrar;

import app.push.AuthSession;
import app.push.PushPlugin;
import app.push.RefreshAction;

import flutterhost.EngineFragment;
import flutterhost.HostActivity;

import engine.Engine;

import dart.Runner;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import channels.ChannelBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends HostActivity {
    public static final int DEFAULT_STATE;
    public BiometricBridge biometricBridge;
    public ReportDocumentHandler reportDocumentChannel;
    public PushPlugin pushHandler;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void configureEngine(Engine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        EngineFragment hostFragment = this.hostFragment;
        // Plugins are registered here only when there is no host fragment or its delegate's
        // engineFromHost flag is false.
        if (hostFragment == null || !hostFragment.delegate.engineFromHost) {
            PluginRegistrar.registerAll(flutterEngine);
        }
        // The channel and the field hold the same bridge object, so onStop and onDestroy cancel
        // through the instance that the channel calls.
        BiometricBridge biometricBridge = new BiometricBridge(7, this);
        this.biometricBridge = biometricBridge;
        Runner runner = flutterEngine.executor;
        new ChannelBinding((Messenger) runner.messenger, "org.example.staff/biometric_login", 7).setHandler(biometricBridge);
        this.reportDocumentChannel = new ReportDocumentHandler(this);
        new ChannelBinding((Messenger) runner.messenger, "org.example.staff/report-document", 7).setHandler(this.reportDocumentChannel);
        // PushPlugin receives the channel itself rather than a handler, which lets onDestroy
        // detach it.
        this.pushHandler = new PushPlugin(this, new ChannelBinding((Messenger) runner.messenger, "org.example.staff/push", 7));
        new ChannelBinding((Messenger) runner.messenger, "org.example.staff/picker", 7).setHandler(new PickerHandler(11, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE: keeps the window content out of screenshots and the recents preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start: on recreation getIntent returns the same launch intent, so
        // skipping it avoids handling that notification twice. If configureEngine has not run,
        // pushHandler is null and the intent is ignored.
        if (savedInstanceState == null) {
            PushPlugin pushPlugin = this.pushHandler;
            if (pushPlugin != null) {
                pushPlugin.handleNotificationIntent(getIntent());
            }
        }
    }

    @Override
    public final void onDestroy() {
        BiometricBridge biometricBridge = this.biometricBridge;
        if (biometricBridge != null) {
            // The session is static and shared; it is cancelled only when this activity's bridge
            // owns it, so a session started by another instance is left alone.
            AuthSession authSession = BiometricBridge.activeSession;
            if (authSession != null) {
                if (authSession.owner != biometricBridge) {
                    authSession = null;
                }
                if (authSession != null) {
                    biometricBridge.cancelAuthentication();
                    // Cleared only if cancelAuthentication has not already replaced or cleared the session.
                    if (BiometricBridge.activeSession == authSession) {
                        BiometricBridge.activeSession = null;
                    }
                }
            }
        }
        this.biometricBridge = null;
        ReportDocumentHandler reportDocumentHandler = this.reportDocumentChannel;
        if (reportDocumentHandler != null) {
            // Dismissing the dialog as the activity is destroyed keeps its window from outliving
            // the activity.
            Dialog dialog = reportDocumentHandler.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        PushPlugin pushPlugin = this.pushHandler;
        if (pushPlugin != null) {
            // The generation is advanced before pending requests are failed and the handler
            // removed. The static current is cleared only if it still points at this plugin, so a
            // newer activity's plugin keeps receiving push events.
            pushPlugin.generation++;
            pushPlugin.failPendingRequests();
            pushPlugin.channel.setHandler(null);
            if (PushPlugin.current == pushPlugin) {
                PushPlugin.current = null;
            }
        }
        this.pushHandler = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Handles notification intents that reach an activity instance that is already running.
        PushPlugin pushPlugin = this.pushHandler;
        if (pushPlugin != null) {
            pushPlugin.handleNotificationIntent(intent);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PushPlugin pushPlugin = this.pushHandler;
        // The callback is taken and cleared before it runs, so it runs at most once per request.
        // grantResults is never examined, so it runs whether or not permission was granted.
        if (pushPlugin != null && requestCode == 4101) {
            RefreshAction refreshAction = pushPlugin.permissionCallback;
            pushPlugin.permissionCallback = null;
            if (refreshAction != null) {
                refreshAction.invoke();
            }
        }
    }

    @Override
    public final void onStop() {
        // Authentication is cancelled whenever the activity stops, not only when it is destroyed.
        BiometricBridge biometricBridge = this.biometricBridge;
        if (biometricBridge != null) {
            biometricBridge.cancelAuthentication();
        }
        super.onStop();
    }
}
