/*
 * Covers StorageHelper's non-camera roles; each test picks a role through the constructor it
 * calls. The roles span Tink-style key and parameter builders, a backend context builder, a key
 * event manager between a Flutter view and Dart, and a layout backend. They also include a
 * ViewModel provider, an engine injector, transport component factories, future completion
 * callbacks and the steps of the secure storage plugin's biometric key handling. The secure
 * storage tests start the real MainActivity, reach the plugin through one Dart call and then drive
 * StorageHelper callbacks directly. They check what lands in SharedPreferences and what the
 * pending Dart call is answered with.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import aead.AeadVariant;
import aead.EaxParameters;
import aead.GcmParameters;
import aead.GcmSivParameters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.camera.core.impl.A0_2;
import androidx.lifecycle.LegacySavedStateHandleController;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import biometric.TaskHolder;
import bytes.ByteArrayHolder;
import common.TaskBundle;
import concurrent.Completer;
import daead.SivParameters;
import daead.SivVariant;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import dart.Runner;
import embedding.ChannelKeyResponder;
import embedding.FlutterHostView;
import eventstore.EventStore;
import factories.ConfigProvider;
import io.flutter.plugin.editing.InputConnectionAdaptor;
import io.flutter.plugin.editing.TextInputPlugin;
import layout.LayoutBackend;
import loader.EngineLoader;
import mac.CmacParameters;
import mac.CmacVariant;
import mac.HmacParameters;
import mac.HmacVariant;
import messaging.ValueHolder;
import priority.EventPriority;
import providers.StoreProvider;
import scheduling.EventScheduler;
import securestorage.BiometricMigration;
import securestorage.MethodCallTask;
import securestorage.SecureStorage;
import support.PluginRegistrar;
import transport.BackendContext;
import transport.RuntimeCore;
import upload.DefaultScheduler;
import upload.SchedulerConfig;
import upload.Uploader;
import upload.WorkInitializer;
import window.LayoutInfo;
import windowlayout.LayoutListener;
import windowlayout.LayoutRegistry;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.lanbenor.staff.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** StorageHelper's library roles other than the camera ones. */
@RunWith(RobolectricTestRunner.class)
public class StorageHelperTest {
    /**
     * The four bytes 01 02 03 04 make the expected output prefixes easy to read.
     */
    private static final int ID = 0x01020304;

    private static StorageHelper key(Object parameters, int length, Integer id) {
        // Key material is all zero bytes of the given length; a null id means no ID requirement.
        return new StorageHelper(parameters, new ValueHolder(new ByteArrayHolder(new byte[length])), id, 0);
    }

    private static void fails(Class<? extends Throwable> type, String message, ThrowingRunnable call) {
        // Checks both the exception type and its exact message.
        assertEquals(message, assertThrows(type, call).getMessage());
    }

    @Test
    public void buildsTinkKeysAndParameters() throws Exception {
        byte[] tink = {1, 1, 2, 3, 4};
        byte[] legacy = {0, 1, 2, 3, 4};
        // The expected prefixes are a marker byte (1 for the Tink variants, 0 for the legacy and
        // Crunchy ones) followed by ID in big-endian order.
        assertArrayEquals(tink, key(new EaxParameters(16, AeadVariant.EAX_TINK), 16, ID).buildEaxKey().outputPrefix.data);
        assertArrayEquals(legacy, key(new GcmParameters(32, AeadVariant.GCM_CRUNCHY), 32, ID).buildGcmKey().outputPrefix.data);
        // A no-prefix variant with a null id gives an empty prefix, not a null one.
        assertArrayEquals(new byte[0], key(new GcmSivParameters(16, AeadVariant.GCM_SIV_NO_PREFIX), 16, null).buildGcmSivKey().outputPrefix.data);
        assertArrayEquals(legacy, key(new SivParameters(64, SivVariant.CRUNCHY), 64, ID).buildSivKey().outputPrefix.data);
        assertArrayEquals(legacy, key(new CmacParameters(16, 16, CmacVariant.LEGACY), 16, ID).buildCmacKey().outputPrefix.data);
        assertArrayEquals(tink, key(new HmacParameters(32, HmacVariant.TINK), 32, ID).buildHmacKey().outputPrefix.data);

        // The parameters ask for 16 bytes but the material has 32, so building fails before any
        // prefix is made.
        fails(GeneralSecurityException.class, "Key size mismatch", key(new EaxParameters(16, AeadVariant.EAX_TINK), 32, ID)::buildEaxKey);
        // Supplying an id to a variant without a prefix is an error, just as omitting one for a
        // prefixed variant is below.
        fails(GeneralSecurityException.class, "Cannot create key with ID requirement with parameters without ID requirement",
                key(new GcmParameters(16, AeadVariant.GCM_NO_PREFIX), 16, ID)::buildGcmKey);
        fails(GeneralSecurityException.class, "Cannot create key without ID requirement with parameters with ID requirement",
                key(new CmacParameters(32, 10, CmacVariant.TINK), 32, null)::buildCmacKey);
        // Missing key material fails with the same error a missing parameters object would be
        // expected to give.
        fails(GeneralSecurityException.class, "Cannot build without parameters and/or key material",
                new StorageHelper(new HmacParameters(16, HmacVariant.TINK), null, ID, 0)::buildHmacKey);
        // Null parameters give IllegalArgumentException, not GeneralSecurityException.
        assertThrows(IllegalArgumentException.class, key(null, 64, ID)::buildSivKey);

        StorageHelper builder = new StorageHelper(0);
        // The size is given in bytes and reported in bits: 24 bytes times 8 is 192, which is
        // rejected.
        fails(GeneralSecurityException.class, "Invalid key size 192; only 128-bit and 256-bit AES keys are supported", () -> builder.setKeySize(24));
        // A tag size of 9 is rejected.
        assertThrows(GeneralSecurityException.class, () -> builder.setTagSize(9));
        builder.setKeySize(32);
        // Checks run in a fixed order: the tag size is reported missing before the variant.
        fails(GeneralSecurityException.class, "tag size not set", builder::buildCmacParameters);
        builder.setTagSize(16);
        fails(GeneralSecurityException.class, "variant not set", builder::buildCmacParameters);
        builder.setTertiary(CmacVariant.NO_PREFIX);
        CmacParameters parameters = builder.buildCmacParameters();
        // The built parameters keep the 32-byte key size, 16-byte tag size and the variant set
        // through setTertiary.
        assertEquals(List.of(32, 16, CmacVariant.NO_PREFIX), List.of(parameters.keySizeBytes, parameters.tagSizeBytes, parameters.variant));
    }

    @Test
    public void buildsBackendContext() {
        StorageHelper builder = new StorageHelper(0);
        // Every missing property is named in one message, in the order backendName then priority.
        fails(IllegalStateException.class, "Missing required properties: backendName priority", builder::buildBackendContext);
        // A null name is rejected at once by the setter, not later at build time.
        fails(NullPointerException.class, "Null backendName", () -> builder.setBackendName(null));
        builder.setBackendName("cct");
        fails(IllegalStateException.class, "Missing required properties: priority", builder::buildBackendContext);
        // setSecondary supplies the priority.
        builder.setSecondary(EventPriority.HIGHEST);
        BackendContext context = builder.buildBackendContext();
        assertEquals("cct", context.backendName);
        assertSame(EventPriority.HIGHEST, context.priority);
    }

    /** The Dart side answers each responder, oldest event first. */
    private static void answer(StorageHelper manager, boolean channel, boolean keyData) {
        // getPrimary holds two responders: the first is answered with the keyevent result and the
        // second with the keydata result.
        Object[] responders = (Object[]) manager.getPrimary();
        ((ChannelKeyResponder) responders[0]).awaiting.poll().onKeyEventHandled(channel);
        ((CompositeHandler) responders[1]).awaiting.poll().onKeyEventHandled(keyData);
    }

    @Test
    public void managesKeyEvents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Runner dart = new Runner();
        FlutterHostView view = new FlutterHostView(context, dart);
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        view.textInputPlugin = new TextInputPlugin(view, imm, null);
        StorageHelper manager = new StorageHelper(view);
        // Routes the view's key events back into the manager, so an event redispatched to the view
        // comes to it again.
        view.keyHandler = manager::handleKeyEvent;
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        info.imeOptions = EditorInfo.IME_ACTION_DONE;
        SpannableStringBuilder text = new SpannableStringBuilder("hello");
        Selection.setSelection(text, 2, 5);
        List<Integer> actions = new ArrayList<>();
        InputConnectionAdaptor connection = new InputConnectionAdaptor(view, info, text) {
            @Override
            public boolean performEditorAction(int action) {
                // Records the action and returns true, since add on an ArrayList always succeeds.
                return actions.add(action);
            }
        };
        // Installs the test connection in the plugin, so edits and editor actions reach the
        // adaptor wrapped around text.
        view.textInputPlugin.j = connection;

        // Not accepting text: declined by both, the event goes to the root view, where the manager lets it pass.
        KeyEvent a = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // handleKeyEvent returns true before either Dart answer arrives; the event is held until
        // both reply.
        assertTrue(manager.handleKeyEvent(a));
        assertEquals(1, dart.sent.get("flutter/keyevent").size());
        assertEquals(1, dart.sent.get("flutter/keydata").size());
        // The keyboard state already lists A while the event is still unanswered.
        assertEquals(Map.of(0L, (long) KeyEvent.KEYCODE_A), dart.call("flutter/keyboard", "getKeyboardState", null).value);
        answer(manager, false, false);
        // With both responders declining, the event is passed on to the view once.
        assertEquals(List.of(a), view.passedOn);
        // The redispatched event comes back through keyHandler, but no second keyevent message is
        // sent for it.
        assertEquals(1, dart.sent.get("flutter/keyevent").size());

        // Robolectric serves no input connection by default, so one wrapping the test connection
        // is set through reflection to make the manager see text input as active.
        ReflectionHelpers.setField(imm, "mServedInputConnection", ReflectionHelpers.callConstructor(
                Class.forName("android.view.inputmethod.RemoteInputConnectionImpl"),
                ClassParameter.from(Looper.class, Looper.getMainLooper()), ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(InputMethodManager.class, imm), ClassParameter.from(android.view.View.class, view)));
        assertTrue(imm.isAcceptingText());
        manager.handleKeyEvent(a);
        // The keydata side handles the key, so it never reaches the text and "hello" stays
        // unchanged.
        answer(manager, false, true);
        assertEquals("hello", text.toString());
        manager.handleKeyEvent(a);
        // Both decline while text is accepted, so the key goes to the connection: "a" replaces the
        // selection 2..5, "llo", giving "hea" with the cursor at 3.
        answer(manager, false, false);
        assertEquals("hea", text.toString());
        assertEquals(3, Selection.getSelectionStart(text));
        assertEquals(3, Selection.getSelectionEnd(text));

        // Enter, declined by both sides, is turned into the field's IME_ACTION_DONE action instead
        // of a text change.
        manager.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        answer(manager, false, false);
        assertEquals(List.of(EditorInfo.IME_ACTION_DONE), actions);
        assertEquals("hea", text.toString());
        // Neither text-bound event was passed on to the view; only the first A is there.
        assertEquals(1, view.passedOn.size());
    }

    @Test
    public void sendsEachNewLayoutOnce() {
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        List<LayoutInfo> got = new ArrayList<>();
        LayoutRegistry registry = new LayoutRegistry();
        LayoutListener listener = new LayoutListener(first, got::add);
        registry.listeners.add(listener);
        // The second activity's listener ignores what it gets, so got shows only what reached the
        // first activity.
        registry.listeners.add(new LayoutListener(second, layout -> { }));
        StorageHelper backend = new StorageHelper(new LayoutBackend(registry));
        LayoutInfo folded = new LayoutInfo(List.of("fold"));
        LayoutInfo flat = new LayoutInfo(List.of());
        backend.onLayoutChanged(first, folded);
        // A new LayoutInfo with the same feature list as the last one is not delivered again.
        backend.onLayoutChanged(first, new LayoutInfo(List.of("fold")));
        // A change on the second activity does not reach the first activity's listener.
        backend.onLayoutChanged(second, flat);
        backend.onLayoutChanged(first, flat);
        // Both distinct layouts of the first activity arrive, once each, in order.
        assertEquals(List.of(folded, flat), got);
        // The listener remembers the last layout it was given.
        assertSame(flat, listener.lastLayout);
    }

    public static class Model extends ViewModel {
    }

    public static class Other extends ViewModel {
    }

    @Test
    public void providesViewModels() {
        ViewModelStore store = new ViewModelStore();
        // The factory takes null for both its values here, so the later call with a second factory
        // can be seen changing them.
        StorageHelper provider = new StorageHelper(store, new androidx.lifecycle.SavedStateViewModelFactory(null, null));
        // The default key is the fixed prefix, a colon and the class's canonical name.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:app.util.StorageHelperTest.Model";
        ViewModel model = provider.getViewModel(Model.class);
        LegacySavedStateHandleController controller = (LegacySavedStateHandleController) model.tags.get(LegacySavedStateHandleController.TAG);
        assertEquals(key, controller.key);
        // The store already holds a Model under the default key, so a provider with another
        // factory returns the same instance.
        assertSame(model, new StorageHelper(store, new androidx.lifecycle.SavedStateViewModelFactory("lifecycle", "registry")).getViewModel(Model.class));
        // Getting the stored model through the second factory leaves its controller holding that
        // factory's "lifecycle" value.
        assertSame("lifecycle", controller.lifecycle);

        // Asking for a different class under the same key creates a new model and clears the old
        // one.
        ViewModel other = provider.getViewModel(Other.class, key);
        assertTrue(other instanceof Other && model.cleared && !other.cleared);
        assertSame(other, store.a.get(key));
        class Local extends ViewModel {
        }
        // Local and anonymous classes are refused with a fixed message, before any factory is
        // asked.
        fails(IllegalArgumentException.class, "Local and anonymous classes can not be ViewModels", () -> provider.getViewModel(Local.class));
    }

    @Test
    public void loadsOneEngine() {
        StorageHelper injector = StorageHelper.getInstance();
        // getInstance returns one shared injector.
        assertSame(injector, StorageHelper.getInstance());
        EngineLoader loader = (EngineLoader) injector.getPrimary();
        // The loader has its native bridge but has not been initialized yet; loading is left for
        // later.
        assertTrue(loader.jni != null && !loader.initialized);
        // The injector's tertiary value is the same executor object the loader uses.
        assertSame(injector.getTertiary(), loader.executor);
    }

    @Test
    public void buildsTransportComponents() {
        EventScheduler scheduler = new EventScheduler();
        Uploader uploader = new Uploader();
        WorkInitializer initializer = new WorkInitializer();
        // With 19 as its last argument the helper acts as a factory and get assembles a
        // RuntimeCore from the three providers, adding two clocks of its own.
        RuntimeCore core = (RuntimeCore) new StorageHelper(new TaskBundle(scheduler), DoubleCheck.provider((Provider<Object>) () -> uploader),
                new TaskHolder(initializer), 19).get();
        assertTrue(core.scheduler == scheduler && core.uploader == uploader && core.initializer == initializer
                && core.eventClock != null && core.uptimeClock != null);

        Context context = RuntimeEnvironment.getApplication();
        EventStore store = new EventStore();
        SchedulerConfig config = new SchedulerConfig();
        // With 3 as its last argument, get builds a DefaultScheduler from the context, store and
        // config providers.
        DefaultScheduler made = (DefaultScheduler) new StorageHelper(InstanceFactory.create(context), new StoreProvider(() -> store),
                new ConfigProvider(() -> config), 3).get();
        assertTrue(made.context == context && made.eventStore == store && made.config == config);
    }

    @Test
    public void completesFutures() throws Exception {
        tasks.PendingResult source = new tasks.PendingResult();
        Completer completer = new Completer();
        // onSuccess(null) links the source to the completer: a later value passes through, and
        // cancelling the completer's future cancels the source.
        new StorageHelper(source, completer, "tag", 0).onSuccess(null);
        source.set("value");
        assertEquals("value", completer.future.get());
        source = new tasks.PendingResult();
        completer = new Completer();
        new StorageHelper(source, completer, "tag", 0).onSuccess(null);
        completer.future.cancel(true);
        assertTrue(source.isCancelled());

        Completer cancelled = new Completer();
        StorageHelper callback = new StorageHelper(source, cancelled, "tag", 0);
        // A CancellationException fails the future with a FutureCancelledException that wraps it
        // and whose message is the tag plus " cancelled.".
        callback.onError(new CancellationException());
        Throwable failure = assertThrows(ExecutionException.class, cancelled.future::get).getCause();
        assertTrue(failure instanceof FutureCancelledException && failure.getCause() instanceof CancellationException);
        assertEquals("tag cancelled.", failure.getMessage());
        // A completer can be completed only once; a second error throws instead of being ignored.
        assertThrows(IllegalStateException.class, () -> callback.onError(new CancellationException()));
        Completer failed = new Completer();
        // Another error type, with a null source, completes the future with null, as the next line
        // checks.
        new StorageHelper(null, failed, "tag", 0).onError(new RuntimeException());
        assertNull(failed.future.get());

        Callable<Integer> task = () -> 42;
        HandlerFuture future = new HandlerFuture(task);
        Handler handler = new Handler(Looper.getMainLooper());
        StorageHelper scheduled = new StorageHelper(handler, task, future, 0);
        Completer ran = new Completer();
        // attachCompleter stores the completer in the future and returns a label made from the
        // fixed prefix and the task's toString.
        assertEquals("HandlerScheduledFuture-" + task, scheduled.attachCompleter(ran));
        assertSame(ran, future.completerRef.get());
        Completer dropped = new Completer();
        // A second attach replaces the first completer.
        scheduled.attachCompleter(dropped);
        handler.postDelayed(future, 1000);
        // Cancelling the attached completer's future removes the pending callback from the handler
        // and clears the stored reference.
        dropped.future.cancel(true);
        assertFalse(handler.hasCallbacks(future));
        assertNull(future.completerRef.get());
    }

    /**
     * The options select the "Staff" preferences file the plugin reads and writes.
     */
    private static final Map<String, Object> CALL = Map.of("key", "token", "options", Map.of("sharedPreferencesName", "Staff"));

    /** The secure storage that the app registers, readied by one call from Dart. */
    private static SecureStorage storage() {
        // Starts the real activity so the plugin is registered on the engine's Dart executor.
        Runner dart = Robolectric.buildActivity(MainActivity.class).setup().get().engine.executor;
        // One call from Dart readies the plugin, filling the options, context and preferences the
        // tests use.
        dart.call(PluginRegistrar.SECURE_STORAGE_CHANNEL, "containsKey", CALL);
        return (SecureStorage) dart.handlers.get(PluginRegistrar.SECURE_STORAGE_CHANNEL);
    }

    /** The plugin's pending call, answered to the Dart side once the step before it is done. */
    private static StorageHelper pending(SecureStorage storage, Runner.Answer answer) {
        // Builds the helper that answers the pending containsKey call once the previous step
        // finishes.
        return new StorageHelper(storage, storage.options, new MethodCallTask(new A0_2("containsKey", CALL), answer), SecureStorage.METHOD_KIND);
    }

    @Test
    public void relocatesTheBiometricAppKey() throws Exception {
        SecureStorage storage = storage();
        SecretKey key = KeyGenerator.getInstance("AES").generateKey();
        // GCM with a fresh IV, so the cipher's getIV is the only way to decrypt what is stored.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] appKey = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
        TaskHolder relocation = new TaskHolder(null);
        relocation.storage = storage;
        relocation.options = storage.options;
        Runner.Answer answer = new Runner.Answer();
        relocation.callback = pending(storage, answer);
        // With 13 as its last argument, onSuccess encrypts appKey with the given cipher and stores
        // it Base64-encoded in the biometric key preferences.
        new StorageHelper(cipher, appKey, relocation, 13).onSuccess(null);
        SharedPreferences keys = storage.context.getSharedPreferences(storage.options.getBiometricKeyPreferencesName(), Context.MODE_PRIVATE);
        byte[] stored = Base64.decode(keys.getString("BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK", null), Base64.DEFAULT);
        Cipher decrypt = Cipher.getInstance("AES/GCM/NoPadding");
        decrypt.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, cipher.getIV()));
        // Decrypting with the same key and IV returns the 16 app key bytes.
        assertArrayEquals(appKey, decrypt.doFinal(stored));
        // The pending call is answered with success and no error code.
        assertTrue(answer.done && answer.code == null);

        // Clearing first lets the failure case below prove that nothing was written.
        keys.edit().clear().commit();
        Runner.Answer failed = new Runner.Answer();
        relocation.callback = pending(storage, failed);
        // onFailure answers with a fixed error code and leaves the preferences empty.
        new StorageHelper(cipher, appKey, relocation, 13).onFailure(new Exception("cancelled"));
        assertEquals("Exception encountered", failed.code);
        assertTrue(keys.getAll().isEmpty());
    }

    @Test
    public void finishesTheBiometricMigration() throws Exception {
        SecureStorage storage = storage();
        // Kept so the test can tell whether the plugin's storage cipher was replaced.
        Object before = storage.storageCipher;
        SecretKey key = KeyGenerator.getInstance("AES").generateKey();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        BiometricMigration migration = new BiometricMigration();
        migration.storage = storage;
        migration.targetPreferences = storage.preferences;
        Runner.Answer failed = new Runner.Answer();
        migration.callback = pending(storage, failed);
        HashMap<String, String> values = new HashMap<>(Map.of("first", "one", "second", "two"));
        // A cipher never initialized fails the step: the call gets the error code and the storage
        // cipher is unchanged.
        new StorageHelper(Cipher.getInstance("AES/CBC/PKCS5Padding"), values, migration, 14).onSuccess(null);
        assertEquals("Exception encountered", failed.code);
        assertSame(before, storage.storageCipher);

        Runner.Answer answer = new Runner.Answer();
        migration.callback = pending(storage, answer);
        // With an initialized CBC cipher both values are written to the plugin's preferences and
        // the storage cipher is replaced.
        new StorageHelper(cipher, values, migration, 14).onSuccess(null);
        assertTrue(answer.done && answer.code == null);
        assertNotSame(before, storage.storageCipher);
        Cipher decrypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
        decrypt.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(cipher.getIV()));
        for (Map.Entry<String, String> value : values.entrySet()) {
            byte[] stored = Base64.decode(storage.preferences.getString(value.getKey(), null), Base64.DEFAULT);
            // The first 16 bytes of each stored value are skipped and the rest decrypts to the
            // original string in the plugin's charset.
            assertEquals(value.getValue(), new String(decrypt.doFinal(stored, 16, stored.length - 16), SecureStorage.CHARSET));
        }
    }
}
