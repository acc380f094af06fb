/*
 * Robolectric tests that build BiometricBridge through its different constructors, each wrapping
 * another object, then call it and check the wrapped object's state or the returned value. Two
 * shadows replace the input method and autofill managers and keep what they saw in static fields,
 * which tests set or read directly; three small Quirk classes give a subclass pair and an
 * unrelated class. Several tests drive one bridge through a sequence of calls and check state
 * after each, so the order of steps inside a test matters.
 */
package app.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.impl.A0_2;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.TagBundle;

import dagger.internal.InstanceFactory;

import dart.Runner;

import io.flutter.plugin.editing.TextInputPlugin;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAutofillManager;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import A.f0_2;
import A.r0_2;
import q0.C_2;

/** BiometricBridge's library jobs, each from its constructor and call. */
@RunWith(RobolectricTestRunner.class)
public class BiometricBridgeLibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The input method manager, counting restarts and answering stylus availability as set. */
    @Implements(InputMethodManager.class)
    public static class Imm extends ShadowInputMethodManager {
        /**
         * Static and shared across tests, so the text input test sets it to 0 before counting
         * restartInput calls.
         */
        static int restarts;
        /**
         * Read on every availability call; the scribe test flips it between calls.
         */
        static boolean stylus;

        @Implementation
        protected void restartInput(View view) {
            restarts++;
        }

        @Implementation
        protected boolean isStylusHandwritingAvailable() {
            return stylus;
        }
    }

    /** The autofill manager, keeping each field's reported text by its virtual id. */
    @Implements(AutofillManager.class)
    public static class Autofill extends ShadowAutofillManager {
        /**
         * Static map filled by notifyValueChanged; the text input test expects its keys to be each
         * autofill id's hashCode.
         */
        static final Map<Integer, CharSequence> values = new HashMap<>();

        @Implementation
        protected void notifyValueChanged(View view, int virtualId, AutofillValue value) {
            values.put(virtualId, value.getTextValue());
        }
    }

    /**
     * Sub extends Base while Other is unrelated, which lets the quirks test tell subclass matching
     * from exact-class lookup.
     */
    static class Base implements Quirk {
    }

    static class Sub extends Base {
    }

    static class Other implements Quirk {
    }

    /**
     * Builds an A0_2 from method and arguments, hands it with a fresh Answer to bridge.A and
     * returns that Answer, whose done, value, code and notImplemented fields the tests assert.
     */
    private static Runner.Answer call(BiometricBridge bridge, String method, Object arguments) {
        Runner.Answer answer = new Runner.Answer();
        bridge.A(new A0_2(method, arguments), answer);
        return answer;
    }

    @Test
    @Config(shadows = Imm.class)
    public void scribeAndSpellCheckAnswerTheirMethods() {
        View view = new View(context);
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        BiometricBridge scribe = new BiometricBridge(19, new F2.c_2(new A0_2(imm, view)));
        Imm.stylus = true;
        // The availability answer follows the shadow flag each time it changes, so the bridge asks
        // the manager per call rather than keeping the first answer.
        assertEquals(true, call(scribe, "Scribe.isFeatureAvailable", null).value);
        Imm.stylus = false;
        assertEquals(false, call(scribe, "Scribe.isFeatureAvailable", null).value);
        assertEquals(false, call(scribe, "Scribe.isStylusHandwritingAvailable", null).value);
        Runner.Answer started = call(scribe, "Scribe.startStylusHandwriting", null);
        // Plain success: the call is done with a null value and no error code.
        assertTrue(started.done && started.value == null && started.code == null);
        // Handwriting was started on the view given to the handler.
        assertEquals(List.of(view), shadowOf(imm).getStylusHandwritingViews());
        // An unknown method under the Scribe prefix is answered notImplemented rather than
        // failing.
        assertTrue(call(scribe, "Scribe.other", null).notImplemented);

        BiometricBridge spell = new BiometricBridge(0, new F2.c_2(new io.flutter.plugin.editing.SpellCheckPlugin(List.of("hello", "world"))));
        // The arguments are a mutable list of a locale string and the text; with hello and world
        // as the known words, "helo world" gives one span.
        Object spans = call(spell, "SpellCheck.initiateSpellCheck", new ArrayList<>(List.of("en_US", "helo world"))).value;
        // The span covers "helo", whose characters sit at indexes 0 to 3, so endIndex 3 is its
        // last character's index; "world" is known and gets no span.
        assertEquals(List.of(Map.of("startIndex", 0, "endIndex", 3, "suggestions", List.of("hello"))), spans);
        assertTrue(call(spell, "SpellCheck.other", null).notImplemented);
    }

    @Test
    public void channelConstructorsBindTheirHandlers() {
        Runner runner = new Runner();
        BiometricBridge views = new BiometricBridge(runner, 18);
        // No target exists until setTarget supplies the controller that the dispose calls reach.
        assertNull(views.getTarget());
        io.flutter.plugin.platform.PlatformViewsController2 controller = new io.flutter.plugin.platform.PlatformViewsController2();
        views.setTarget(controller);
        assertTrue(runner.call("flutter/platform_views_2", "dispose", 7).done);
        // Id 7 is not held by the controller, yet the call still completes and one message is
        // logged under that tag.
        assertEquals("Disposing unknown platform view with id: 7", ShadowLog.getLogsForTag("PlatformViewsController2").get(0).msg);
        controller.g.put(5, new Object());
        assertTrue(runner.call("flutter/platform_views_2", "dispose", 5).done);
        assertNull(controller.g.get(5));
        // Id 5 is held, so dispose removes it and logs nothing more: the tag still has one entry.
        assertEquals(1, ShadowLog.getLogsForTag("PlatformViewsController2").size());

        BiometricBridge navigation = new BiometricBridge(runner, 3);
        // With 3 the target is a channel binding named flutter/navigation, and setInitialRoute on
        // it is answered.
        assertEquals("flutter/navigation", ((channels.ChannelBinding) navigation.getTarget()).name);
        assertTrue(runner.call("flutter/navigation", "setInitialRoute", "/").done);

        BiometricBridge keyboard = new BiometricBridge((h3.f_2) runner);
        // The messenger-only constructor registers a handler on flutter/keyboard that carries this
        // same bridge, and sets no target.
        assertSame(keyboard, ((A0_2) runner.handlers.get("flutter/keyboard")).K);
        assertNull(keyboard.getTarget());
    }

    @Test
    @Config(shadows = {Imm.class, Autofill.class}, qualifiers = "400dpi")
    public void textInputTracksCursorAutofillFocusAndEdits() {
        Imm.restarts = 0;
        View view = new View(context);
        TextInputPlugin plugin = new TextInputPlugin(view, context.getSystemService(InputMethodManager.class), context.getSystemService(AutofillManager.class));
        BiometricBridge bridge = new BiometricBridge(0, plugin);
        double[] matrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 10.3, 4, 0, 1};
        bridge.updateCursorRect(29.8, 2, matrix);
        // At 400dpi the scale is 2.5, and the matrix's translation moves the origin to (10.3, 4),
        // so the rect spans 25.75 to 100.25 across and 10 to 15 down; the expected Rect(25, 10,
        // 101, 15) matches left and top rounded down and right and bottom rounded up.
        assertEquals(new Rect(25, 10, 101, 15), plugin.m);

        g3.r_2 user = new g3.r_2(new g3.r_2.Autofill("user", new g3.u_2("ann", -1, -1)), null);
        g3.r_2 pass = new g3.r_2(new g3.r_2.Autofill("pass", new g3.u_2("pw", -1, -1)), null);
        io.flutter.plugin.editing.ListenableEditingState old = plugin.h;
        // Three children are given; the one built from nulls is expected to be skipped, leaving
        // two fields keyed by their ids' hashCodes, each reported to autofill with its text.
        bridge.applyAutofillState(5, new g3.r_2(user.j, new g3.r_2[]{user, pass, new g3.r_2(null, null)}));
        assertEquals(2, plugin.g.size());
        assertSame(pass, plugin.g.get("pass".hashCode()));
        assertEquals(Map.of("user".hashCode(), "ann", "pass".hashCode(), "pw"), Autofill.values);
        // The first argument is the user field's autofill, so the new editing state starts with
        // that field's text; the replaced state loses its only listener, and m, which held the
        // cursor rect, is null again.
        assertEquals("ann", plugin.h.text);
        assertEquals(List.of(plugin), plugin.h.listeners);
        assertTrue(old.listeners.isEmpty() && plugin.i && plugin.m == null);
        // A single field with no children replaces the two-field map with just itself.
        bridge.applyAutofillState(6, user);
        assertEquals(1, plugin.g.size());
        assertSame(user, plugin.g.get("user".hashCode()));

        bridge.setFocusState(3, true);
        // Changing focus restarts input exactly once.
        assertEquals(1, Imm.restarts);
        assertFalse(plugin.i);
        plugin.o = new g3.u_2("abcd", 1, 3);
        bridge.applyTextEdit(new g3.u_2("xbcx", 1, 3));
        // From "abcd" with selection 1 to 3, a text change that keeps the same selection needs no
        // restart.
        assertEquals(1, Imm.restarts);
        assertEquals("xbcx", plugin.h.text);
        bridge.applyTextEdit(new g3.u_2("xbcx", 0, 2));
        // Moving the selection to 0 to 2 with the same text does restart input.
        assertEquals(2, Imm.restarts);
    }

    @Test
    public void barcodeGettersCopyTheParts() {
        B1.L7 code = new B1.L7();
        BiometricBridge barcode = new BiometricBridge(0, code);
        // With no parts set, every getter returns null rather than an empty value.
        assertNull(barcode.F());
        assertNull(barcode.E());
        assertNull(barcode.f());
        code.e = new Point[]{new Point(3, 5), new Point(10, 2), new Point(7, 9)};
        // The bounds of corner points (3,5), (10,2) and (7,9) take the smallest and largest x and
        // y: left 3, top 2, right 10, bottom 9.
        assertEquals(new Rect(3, 2, 10, 9), barcode.F());
        code.g = new B1.L7.Phone(2, "555");
        assertEquals("555", barcode.f().a);
        assertEquals(2, barcode.f().b);

        String[] lines = {"1 Main St"};
        // Null entries inside the phone, email and address arrays are expected to be dropped, the
        // null sixth argument to become an empty list in f, and the null first argument to stay
        // null in a.
        code.m = new B1.L7.ContactInfo(null, "Org", "Boss", new B1.L7.Phone[]{null, new B1.L7.Phone(1, "777")},
                new K2.d_2[]{new K2.d_2(2, "a@b.org", "Hi", "Body"), null}, null, new K2.a_2[]{null, new K2.a_2(3, lines)});
        B1.s6 contact = barcode.E();
        assertNull(contact.a);
        assertEquals("Org", contact.b);
        assertEquals("777", ((List<K2.f_2>) contact.d).get(0).a);
        assertEquals(1, ((List<?>) contact.d).size());
        assertEquals("a@b.org", ((List<K2.d_2>) contact.e).get(0).b);
        assertEquals(1, ((List<?>) contact.e).size());
        assertEquals(List.of(), contact.f);
        // The address lines array is passed through as the same object, not copied.
        assertSame(lines, ((List<K2.a_2>) contact.g).get(0).b);
        assertEquals(1, ((List<?>) contact.g).size());

        code.l = new B1.L7.CalendarEvent("Talk", "Desc", "Room", "Open", "Ann", new B1.L7.DateTime("20240101"), null);
        B1.s6 event = barcode.K();
        // The text given to the event's first date comes back unchanged in f, and the null last
        // argument leaves g null.
        assertEquals("20240101", ((K2.b_2) event.f).a);
        assertNull(event.g);
    }

    @Test
    public void imageReaderProxyWrapsImages() {
        A.d_2 reader = new A.d_2(640, 480, 35, 2);
        BiometricBridge proxy = new BiometricBridge(0, reader);
        // An empty reader yields null from both acquire calls.
        assertNull(proxy.y());
        assertNull(proxy.acquireLatestImage());
        f0_2 first = new r0_2(null, new Size(320, 240), new F.c_2(new N.h_2(null, TagBundle.b, 99)));
        f0_2 second = new r0_2(null, new Size(32, 24), new F.c_2(new N.h_2(null, TagBundle.b, 100)));
        reader.offer(first);
        r0_2 image = (r0_2) proxy.y();
        assertSame(first, image.image);
        // The wrapper reports the offered image's own size, 320 by 240, not the reader's, and the
        // number its info was built with.
        assertEquals(List.of(320, 240, 99L), List.of(image.getWidth(), image.getHeight(), image.f().c()));
        reader.offer(first);
        reader.offer(second);
        // After two offers the latest-image acquire returns the newer one.
        assertSame(second, ((r0_2) proxy.acquireLatestImage()).image);
        // The reader's four constructor numbers come back unchanged from the bridge's getters.
        assertEquals(List.of(640, 480, 35, 2), List.of(proxy.getWidth(), proxy.getHeight(), proxy.w(), proxy.v()));

        List<ImageReaderProxy> told = new ArrayList<>();
        // The listener runs on the executor passed with it; Runnable::run runs it on the calling
        // thread, so each assertion can follow its offer directly.
        proxy.H(told::add, Runnable::run);
        reader.offer(first);
        assertEquals(List.of(proxy), told);
        proxy.G();
        reader.offer(first);
        // After G a further offer is not reported: told keeps its one entry.
        assertEquals(1, told.size());
        assertSame(reader.getSurface(), proxy.getSurface());
        proxy.close();
        // After close, acquiring yields null again.
        assertNull(proxy.y());
    }

    @Test
    public void contentInfoBuildsFromClipFlagsExtrasAndLink() {
        ClipData clip = ClipData.newPlainText("label", "text");
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        BiometricBridge builder = new BiometricBridge(clip, ContentInfo.SOURCE_INPUT_METHOD);
        builder.L(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        builder.s(extras);
        builder.t(Uri.parse("https://staff.example.org/a"));
        // Each setter's value shows up on the built ContentInfo, the clip and extras as the very
        // same objects.
        ContentInfo info = (ContentInfo) builder.b().a.K;
        assertSame(clip, info.getClip());
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, info.getSource());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertSame(extras, info.getExtras());
        assertEquals(Uri.parse("https://staff.example.org/a"), info.getLinkUri());
    }

    @Test
    public void quirksMatchSubclassesButFindExactClasses() {
        Sub sub = new Sub();
        List<Object> list = new ArrayList<>(List.of(sub, new Other()));
        BiometricBridge quirks = new BiometricBridge(list);
        // The list is cleared right after construction, yet both quirks are still found below, so
        // the bridge keeps its own list.
        list.clear();
        // contains accepts a subclass: Sub counts as a Base, while no quirk implements Runnable.
        assertTrue(quirks.contains(Base.class));
        assertFalse(quirks.contains(Runnable.class));
        // find needs the exact class: Base finds nothing, while Sub finds the instance.
        assertNull(quirks.find(Base.class));
        assertSame(sub, quirks.find(Sub.class));
        // Simple class names, joined with " | " in list order.
        assertEquals("Sub | Other", BiometricBridge.describeQuirks(quirks));
    }

    @Test
    public void latchReleasesAndCompleterMapsErrors() throws Exception {
        // Three ways to release a waiter: D with an exception, z, and a with null.
        List<Consumer<BiometricBridge>> releases = List.of(b -> b.D(new Exception()), BiometricBridge::z, b -> b.a(null));
        for (Consumer<BiometricBridge> release : releases) {
            BiometricBridge waiter = new BiometricBridge();
            CountDownLatch latch = (CountDownLatch) waiter.getTarget();
            // A zero-second await returns at once and tells whether the latch is open: closed
            // before the release, open after it.
            assertFalse(latch.await(0, TimeUnit.SECONDS));
            release.accept(waiter);
            assertTrue(latch.await(0, TimeUnit.SECONDS));
        }

        R.h_2 timedOut = new R.h_2();
        new BiometricBridge(0, timedOut).C(new TimeoutException());
        // A TimeoutException completes the completer with an error of that type.
        assertTrue(timedOut.error instanceof TimeoutException);
        R.h_2 failed = new R.h_2();
        new BiometricBridge(0, failed).C(new IOException());
        assertEquals(List.of(), failed.value);
        // An IOException instead completes it with an empty list and no error.
        assertNull(failed.error);
        R.h_2 done = new R.h_2();
        List<String> list = new ArrayList<>(List.of("a"));
        new BiometricBridge(0, done).a(list);
        list.add("b");
        // The stored value is a copy: "b" added to the list afterwards does not appear.
        assertEquals(List.of("a"), done.value);
    }

    @Test
    public void insetsAddAGuardUnderTheActionModeBar() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout subDecor = new FrameLayout(activity);
        View bar = new View(activity);
        subDecor.addView(bar, new FrameLayout.LayoutParams(-1, 40));
        activity.setContentView(subDecor);
        subDecor.makeOptionalFitsSystemWindows();
        activity.getWindow().setDecorFitsSystemWindows(false);
        i.s_2 delegate = new i.s_2();
        delegate.W = bar;
        delegate.c0 = subDecor;
        delegate.N = activity;
        BiometricBridge listener = new BiometricBridge(0, delegate);
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(5, 63, 6, 7)).build();

        f0.c0_2 applied = listener.m(subDecor, f0.c0_2.c(insets, subDecor));
        // With the bar visible, the 63-pixel top inset is taken by the bar: the returned insets
        // keep 5, 6 and 7 on the other sides and a top of 0.
        assertEquals(List.of(5, 0, 6, 7), List.of(applied.a.j().a, applied.a.j().b, applied.a.j().c, applied.a.j().d));
        // The bar is pushed down by the whole top inset, and a new view of height 63 is added to
        // subDecor.
        assertEquals(63, ((FrameLayout.LayoutParams) bar.getLayoutParams()).topMargin);
        assertSame(subDecor, delegate.e0.getParent());
        assertEquals(63, delegate.e0.getLayoutParams().height);
        assertEquals(View.VISIBLE, delegate.e0.getVisibility());
        // Without a light status bar that view is opaque black.
        assertEquals(0xFF000000, ((ColorDrawable) delegate.e0.getBackground()).getColor());

        bar.setVisibility(View.GONE);
        applied = listener.m(subDecor, f0.c0_2.c(insets, subDecor));
        assertEquals(63, applied.a.j().b);
        assertEquals(0, ((FrameLayout.LayoutParams) bar.getLayoutParams()).topMargin);
        // Bar hidden: the top inset passes through unchanged, the margin goes back to 0 and the
        // added view is hidden.
        assertEquals(View.GONE, delegate.e0.getVisibility());
        subDecor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        shadowOf(Looper.getMainLooper()).idle();
        bar.setVisibility(View.VISIBLE);
        listener.m(subDecor, f0.c0_2.c(insets, subDecor));
        // After the light status bar flag is set and the looper idled, the next pass with the bar
        // visible turns that view opaque white.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) delegate.e0.getBackground()).getColor());
    }

    @Test
    public void hoverPostsTheNextEntryAndCancelRemovesIt() {
        Handler handler = new Handler(Looper.getMainLooper());
        l.g_2 popup = new l.g_2(handler);
        l.m_2 hovered = new l.m_2();
        l.m_2 next = new l.m_2();
        l.m_2 submenu = new l.m_2();
        next.open = true;
        popup.Q.add(new l.f_2(hovered));
        popup.Q.add(new l.f_2(next));
        BiometricBridge hover = new BiometricBridge(0, popup);
        l.o_2 item = new l.o_2(submenu);
        hover.h(hovered, item);
        // Hovering posts a message tagged with the hovered menu.
        assertTrue(handler.hasMessages(0, hovered));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(199));
        assertFalse(submenu.open);
        looper.idleFor(Duration.ofMillis(1));
        // The post is delayed 200 ms: after 199 ms the submenu is still closed, and at 200 it
        // opens.
        assertTrue(submenu.open);
        // Opening it closed the other entry's menu, which had been open.
        assertFalse(next.open);

        hover.h(hovered, item);
        handler.postAtTime(() -> { }, next, SystemClock.uptimeMillis() + 500);
        hover.u(hovered, item);
        assertFalse(handler.hasMessages(0, hovered));
        // u removes only what was posted under the hovered menu; the callback tagged with next
        // survives.
        assertTrue(handler.hasMessages(0, next));
        hover.h(new l.m_2(), item);
        // Hovering a menu absent from the list removes every pending callback, the one tagged with
        // next included, and posts nothing.
        assertFalse(handler.hasMessagesOrCallbacks());
    }

    @Test
    public void actionMenuStopsAtTheFirstProviderThatTakesTheClick() {
        ActionMenuView menuView = new ActionMenuView(context);
        BiometricBridge menu = new BiometricBridge(0, menuView);
        MenuItem item = new RoboMenuItem(context);
        l.m_2 builder = new l.m_2();
        // With no click listener on the view, the click is not taken.
        assertFalse(menu.n(builder, item));
        Toolbar toolbar = new Toolbar(context);
        A.T_2 clicks = new A.T_2(0);
        clicks.K = toolbar;
        menuView.l0 = clicks;
        List<String> asked = new ArrayList<>();
        List<C_2> providers = (List<C_2>) toolbar.s0.K;
        providers.add(new C_2(() -> asked.add("a") && false));
        // A provider that returns false does not end the search, and with only that provider the
        // result stays false.
        assertFalse(menu.n(builder, item));
        providers.add(new C_2(() -> asked.add("b")));
        providers.add(new C_2(() -> asked.add("c")));
        assertTrue(menu.n(builder, item));
        // Providers are asked in list order until one returns true: the second call asks a and
        // then b, and c is never reached.
        assertEquals(List.of("a", "a", "b"), asked);

        // With no callback set on the view this call does nothing and throws nothing.
        menu.o(builder);
        List<l.m_2> closed = new ArrayList<>();
        menuView.g0 = new m.G0_2() {
            public boolean n(l.m_2 menu, MenuItem item) {
                return false;
            }

            public void o(l.m_2 menu) {
                closed.add(menu);
            }
        };
        menu.o(builder);
        // Once a callback is set, the menu is passed to its o method.
        assertEquals(List.of(builder), closed);
    }

    @Test
    public void providerOrderFutureChainAndForwards() throws Exception {
        List<String> asked = new ArrayList<>();
        List<String> refused = new ArrayList<>(List.of("GmsCore_OpenSSL"));
        BiometricBridge select = new BiometricBridge(0, new b2.j() {
            @Override
            public Object e(String algorithm, Provider provider) throws GeneralSecurityException {
                String name = provider == null ? null : provider.getName();
                asked.add(name);
                if (refused.contains(name)) {
                    throw new NoSuchAlgorithmException(algorithm);
                }
                return algorithm + "@" + name;
            }
        });
        // With neither named provider installed, only the null provider is asked and its answer is
        // used.
        assertEquals("AES@null", select.l("AES"));
        Provider gms = new Provider("GmsCore_OpenSSL", "1", "") {
        };
        Provider openSsl = new Provider("AndroidOpenSSL", "1", "") {
        };
        Security.addProvider(openSsl);
        Security.addProvider(gms);
        try {
            // Installed providers are tried by name in a fixed order, the one installed second
            // being asked first; it refuses with NoSuchAlgorithmException, so the other answers.
            assertEquals("AES@AndroidOpenSSL", select.l("AES"));
            refused.add("AndroidOpenSSL");
            // When both refuse, the null provider is the last resort.
            assertEquals("AES@null", select.l("AES"));
        } finally {
            // Removed in finally so the added providers do not stay in the global Security list
            // for other tests.
            Security.removeProvider("GmsCore_OpenSSL");
            Security.removeProvider("AndroidOpenSSL");
        }
        // Six asks in all: null for the first call, both names for the second, and both names then
        // null for the third.
        assertEquals(Arrays.asList(null, "GmsCore_OpenSSL", "AndroidOpenSSL", "GmsCore_OpenSSL", "AndroidOpenSSL", null), asked);

        E.d_2 future = new E.d_2();
        BiometricBridge chain = new BiometricBridge(0, future);
        R.h_2 completer = new R.h_2();
        chain.k(completer);
        assertSame(completer, future.K);
        // A second completer is refused with this message, and the first stays attached.
        assertEquals("The result can only set once!", assertThrows(IllegalStateException.class, () -> chain.k(new R.h_2())).getMessage());
        assertSame(completer, future.K);

        List<Object> accepted = new ArrayList<>();
        assertSame(kotlin.Unit.INSTANCE, new BiometricBridge(0, (B.d_2) accepted::add).B("v", new Continuation<Object>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
            }
        }));
        // B hands the value to the wrapped callback and returns Unit at once.
        assertEquals(List.of("v"), accepted);
        V0.e_2 component = (V0.e_2) new BiometricBridge(0, InstanceFactory.create(context)).get();
        assertSame(context, component.a);
        // get builds a component from the factory's context: a is that same context, and b and c
        // are set.
        assertTrue(component.b != null && component.c != null);
    }
}
