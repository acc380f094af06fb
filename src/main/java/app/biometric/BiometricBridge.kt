/*
 * Acts as one shared adapter object whose behavior depends on the constructor used: `kind` picks a
 * branch in the dispatching methods, and `target` holds the one collaborator that every other
 * method casts to the type it expects. Its largest part stores a username and password for each
 * https origin. The origin is normalized and hashed into a StorageTarget, the credential bytes are
 * sealed with an AES-GCM key kept in AndroidKeyStore under one of two alternating slots, and a
 * biometric prompt unlocks the cipher. Only one authentication may run at a time in the whole
 * process; it is tracked in the companion's activeSession and cleared through failSession. Other
 * members handle Flutter method calls for scribe and spell checking, text input and autofill
 * state, WebView report messages that start printing, image downscaling, window insets, and a
 * quirk list.
 */
package app.biometric

import A.T_2
import A.f0_2
import A.r0_2

import B0.g_2
import B0.l_2

import B1.J8
import B1.L7
import B1.s6

import app.push.AuthSession
import app.push.BiometricAuthCallback
import app.push.EncryptedEntry
import app.push.InvalidCredentialException
import app.push.PrintAdapterWrapper
import app.push.PrintFinishedAction
import app.push.ReportMessageContext
import app.push.StorageTarget
import app.util.StorageHelper
import util.ReportDocumentHandler

import android.app.Dialog
import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.print.PrintAttributes
import android.print.PrintManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.UserNotAuthenticatedException
import android.util.AtomicFile
import android.util.Log
import android.util.Size
import android.util.SparseArray
import android.view.ContentInfo
import android.view.MenuItem
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillValue
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.impl.A0_2
import androidx.camera.core.impl.U_2
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.Quirk
import androidx.camera.core.impl.TagBundle
import androidx.lifecycle.Lifecycle

import dagger.internal.InstanceFactory

import f0.B_2
import f0.N_2
import f0.O_2
import f0.P_2
import f0.Q_2
import f0.S_2
import f0.c0_2

import g3.u_2

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.StandardMethodCodec

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.net.URI
import java.net.URISyntaxException
import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Provider
import java.security.Security
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern

import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

import kotlin.coroutines.Continuation

import m.G0_2
import m.u1_2

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.lanbenor.staff.MainActivity

import q.n_2
import q.r_2
import q.v_2

import q0.C_2
import q0.x_2

/**
 * An instance answers correctly only the interface methods that match what its constructor put in
 * target; any other method fails at its cast. When adding a use, pair the constructor with the
 * methods by target type, not by interface.
 */
class BiometricBridge : WebMessageListenerBoundaryInterface, ImageReaderProxy, R.i_2, L3.d_2, J1.f_2, J1.e_2, J1.c_2, L2.a_2, h3.l_2, javax.inject.Provider<Any>, E.c_2, b2.h_2, f0.c_2, f0.m_2, G0_2, l.k_2 {
    /**
     * Read only in A and a. In A, 7 routes to the biometric calls, 19 to scribe and any other
     * value to spell check. In a, 4 counts down a latch instead of completing a list.
     */
    val kind: Int
    /**
     * Public and mutable, so it can be assigned after construction. The constructors that leave it
     * null (kind only, keyboard, and the kind 18 channel) produce an instance whose target-casting
     * methods fail until it is set.
     */
    var target: Any? = null

    /**
     * Stores both values as given. The caller must match kind to the target type that later calls
     * cast to, for example kind 7 with the activity that availability, targetFor and
     * startAuthentication cast to MainActivity.
     */
    constructor(kind_: Int, target_: Any?) {
        kind = kind_
        target = target_
    }

    constructor(kind_: Int) {
        kind = kind_
    }

    /**
     * Builds a one-shot waiter: kind 4 and a latch of count 1. The first of D, z or a releases
     * every thread waiting on it, and later calls change nothing.
     */
    constructor() {
        kind = 4
        target = CountDownLatch(1)
    }

    /**
     * Registers a handler on a Flutter channel created from the messenger. With kind 18 the
     * channel is "flutter/platform_views_2" and is not kept, so target stays null. Any other kind
     * uses "flutter/navigation" and stores the channel in target before attaching the handler.
     */
    constructor(messenger: BinaryMessenger, kind_: Int) {
        kind = kind_
        when (kind_) {
            18 -> {
                val handler = A2.d_2(19, this)
                f.e_2(messenger, "flutter/platform_views_2", StandardMethodCodec.INSTANCE).r(handler)
            }
            else -> {
                val handler = H2.a_2(8)
                val channel = f.e_2(messenger, "flutter/navigation", JSONMethodCodec.INSTANCE)
                target = channel
                channel.r(handler)
            }
        }
    }

    /**
     * Sets kind 26 with the host as target. saveScaledBitmap reads the host's cacheDir from it, so
     * resizeImage needs an instance built this way.
     */
    constructor(host: x_2, exifHelper: O0.h_2) {
        kind = 26
        target = host
    }

    /**
     * Copies the list, so later changes to the caller's list do not change what contains, find and
     * describeQuirks see.
     */
    constructor(quirks: List<*>) {
        kind = 12
        target = ArrayList(quirks)
    }

    /**
     * Registers a handler built on this instance for the "flutter/keyboard" channel; target is
     * left null.
     */
    constructor(engine: h3.f_2) {
        kind = 16
        val handler = A0_2(this)
        f.e_2(engine, "flutter/keyboard", StandardMethodCodec.INSTANCE).r(handler)
    }

    /**
     * Sets kind 14. target must end up as a ContentInfo.Builder, because b, L, s and t all cast it
     * to that type.
     */
    constructor(clip: ClipData, flags: Int) {
        kind = 14
        target = O0.n_2.h(clip, flags)
    }

    /**
     * A reported failure releases the kind 4 latch just as success through z or a does, so a
     * waiter cannot tell the two apart from the latch alone.
     */
    override fun D(error: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Forwards the value to target's accept and returns Unit at once, so the caller's continuation
     * never suspends here.
     */
    override fun B(value: Any?, continuation: Continuation<*>): Any {
        (target as B.d_2).accept(value)
        return Unit
    }

    override fun G() {
        (target as A.d_2).G()
    }

    /**
     * Only a TimeoutException fails the completer. Any other throwable is swallowed, and the
     * completer resolves with an empty list, so the caller sees an empty answer rather than an
     * error.
     */
    override fun C(th: Throwable) {
        val isTimeout = th is TimeoutException
        val completer = target as R.h_2
        if (isTimeout) {
            completer.b(th)
            return
        }
        completer.a(Collections.EMPTY_LIST)
    }

    override fun z() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Wraps the listener together with this instance before registering it on target with the
     * given executor.
     */
    override fun H(listener: U_2, executor: Executor) {
        (target as A.d_2).H(A.x_2(4, this, listener), executor)
    }

    /**
     * Handles one incoming method call and answers result exactly once on every path it handles;
     * kind decides which family of method names is understood.
     */
    override fun A(call: A0_2, result: Q2.i_2) {
        var available = true
        when (kind) {
            7 -> {
                // The method name may be null. Null matches none of the known names and ends in
                // result.c().
                val method = call.K as String?
                val storageTarget: StorageTarget
                try {
                    // Answered before any origin is read, so "availability" works without an
                    // origin argument.
                    if (method == "availability") {
                        result.b(availability())
                        return
                    }
                    // Names are checked before targetFor runs, so an unknown method with a bad
                    // origin still gets result.c() rather than an error code.
                    if (!setOf("hasSaved", "save", "read", "forget").contains(method)) {
                        result.c()
                        return
                    }
                    // targetFor rejects a missing or unacceptable origin with
                    // IllegalArgumentException, which the catch below turns into "failed" through
                    // errorCode.
                    storageTarget = targetFor(call.j("origin") as String?)
                    if (method != "hasSaved") {
                        // forget first cancels the running session only when it belongs to the
                        // same origin hash, so a prompt for another origin keeps running. It then
                        // removes both key slots and the file. If any storage file remains,
                        // deleteCredentials throws and the caller gets "failed".
                        if (method == "forget") {
                            var session = activeSession
                            if (session != null) {
                                if (session.target.key != storageTarget.key) {
                                    session = null
                                }
                                if (session != null) {
                                    session.owner.cancelAuthentication()
                                }
                            }
                            deleteCredentials(storageTarget)
                            result.b(null)
                            return
                        }
                        // save and read share startAuthentication. It answers at once with "busy",
                        // "unavailable" or an error code, or later through the session once the
                        // prompt ends.
                        startAuthentication(call, result, storageTarget)
                        return
                    }
                } catch (e: Exception) {
                    result.a(errorCode(e), null, null)
                    return
                }
                // Reached only for hasSaved. A corrupt file counts as a missing one, and an entry
                // whose slot key is no longer in the keystore also reports false.
                var entry: EncryptedEntry? = null
                try {
                    try {
                        entry = readEntry(storageTarget)
                    } catch (ignored: InvalidCredentialException) {
                    }
                    if (entry != null) {
                        // Loading with null uses no password, as AndroidKeyStore expects, and must
                        // come before containsAlias.
                        val keyStore = KeyStore.getInstance("AndroidKeyStore")
                        keyStore.load(null)
                        if (!keyStore.containsAlias(storageTarget.slotName(entry.slot))) {
                            available = false
                        }
                    } else {
                        available = false
                    }
                    result.b(available)
                    return
                } catch (e: Exception) {
                    result.a(errorCode(e), null, null)
                }
                return
            }
            19 -> {
                val channel = target as F2.c_2
                if (channel.K != null) {
                    val method = call.K as String
                    when (method) {
                        "Scribe.isFeatureAvailable" -> try {
                            val handler = channel.K as A0_2
                            // isFeatureAvailable never errors on older platforms: below API 34 it
                            // answers false, whereas isStylusHandwritingAvailable answers with an
                            // error there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                if (!(handler.K as InputMethodManager).isStylusHandwritingAvailable) {
                                    available = false
                                }
                            } else {
                                available = false
                            }
                            result.b(available)
                        } catch (e: IllegalStateException) {
                            result.a("error", e.message, null)
                        }
                        "Scribe.startStylusHandwriting" -> {
                            // startStylusHandwriting needs API 33 and passes the view stored next
                            // to the input method manager.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                result.a("error", "Requires API level 33 or higher.", null)
                            } else {
                                try {
                                    val handler = channel.K as A0_2
                                    (handler.K as InputMethodManager).startStylusHandwriting(handler.L as View)
                                    result.b(null)
                                } catch (e: IllegalStateException) {
                                    result.a("error", e.message, null)
                                }
                            }
                        }
                        "Scribe.isStylusHandwritingAvailable" -> {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                result.a("error", "Requires API level 34 or higher.", null)
                            } else {
                                try {
                                    result.b(((channel.K as A0_2).K as InputMethodManager).isStylusHandwritingAvailable)
                                } catch (e: IllegalStateException) {
                                    result.a("error", e.message, null)
                                }
                            }
                        }
                        else -> result.c()
                    }
                }
                return
            }
            else -> {
                // Spell check expects its arguments as a list of locale, then text. result is
                // passed on so the spell-check handler replies itself, and every other method name
                // gets result.c().
                val channel = target as F2.c_2
                if (channel.K != null) {
                    val method = call.K as String
                    val arguments = call.L
                    if (method != "SpellCheck.initiateSpellCheck") {
                        result.c()
                    } else {
                        try {
                            val list = arguments as ArrayList<*>
                            val locale = list[0] as String
                            val text = list[1] as String
                            (channel.K as io.flutter.plugin.editing.SpellCheckPlugin).a(locale, text, result)
                        } catch (e: IllegalStateException) {
                            result.a("error", e.message, null)
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Both acquire paths pass the image through selectOutputSizes, so a null image from target
     * stays null.
     */
    override fun y(): f0_2? {
        return selectOutputSizes((target as A.d_2).y())
    }

    override fun acquireLatestImage(): f0_2? {
        return selectOutputSizes((target as A.d_2).acquireLatestImage())
    }

    override fun close() {
        (target as A.d_2).close()
    }

    /**
     * The getters backed by L7 share one rule: a null source field gives null; otherwise its
     * fields are copied into a new object in the order its constructor takes them.
     */
    override fun f(): K2.f_2? {
        val phone = (target as L7).g
        if (phone != null) {
            return K2.f_2(phone.b, phone.a)
        }
        return null
    }

    override fun d(): Int {
        return (target as L7).d
    }

    override fun getHeight(): Int {
        return (target as A.d_2).height
    }

    override fun p(): K2.c_2? {
        val license = (target as L7).n ?: return null
        return K2.c_2(license.a, license.b, license.c, license.d, license.e, license.f, license.g, license.h, license.i, license.j, license.k, license.l, license.m, license.n)
    }

    override fun c(): Int {
        return (target as L7).a
    }

    override fun getSurface(): Surface? {
        return (target as A.d_2).surface
    }

    override fun r(): String? {
        return (target as L7).c
    }

    override fun g(): K2.d_2? {
        val email = (target as L7).f
        if (email != null) {
            return K2.d_2(email.a, email.b, email.c, email.d)
        }
        return null
    }

    override fun getWidth(): Int {
        return (target as A.d_2).width
    }

    /**
     * Both nested parts are wrapped with 0 as the second argument and become null when their
     * source is null.
     */
    override fun K(): s6? {
        val event = (target as L7).l
        if (event == null) {
            return null
        }
        val startTime = event.f
        val start = if (startTime == null) null else K2.b_2(startTime.h, 0)
        val endTime = event.g
        val end = if (endTime != null) K2.b_2(endTime.h, 0) else null
        return s6(event.a, event.b, event.c, event.d, event.e, start, end)
    }

    /**
     * Computes the bounding rectangle of the corner points: the smallest x and y become left and
     * top, and the largest become right and bottom. For points (3,5), (10,2) and (7,9) the result
     * is Rect(3, 2, 10, 9).
     */
    override fun F(): Rect? {
        val barcode = target as L7
        if (barcode.e != null) {
            var top = Int.MAX_VALUE
            var left = Int.MAX_VALUE
            var right = Int.MIN_VALUE
            var bottom = Int.MIN_VALUE
            for (index in barcode.e.indices) {
                val point = barcode.e[index]
                left = minOf(left, point.x)
                right = maxOf(right, point.x)
                top = minOf(top, point.y)
                bottom = maxOf(bottom, point.y)
            }
            return Rect(left, top, right, bottom)
        }
        return null
    }

    override fun x(): K2.h_2? {
        val wifi = (target as L7).i
        if (wifi != null) {
            return K2.h_2(wifi.c, wifi.a, wifi.b)
        }
        return null
    }

    override fun b(): f0.f_2 {
        return f0.f_2(F2.c_2((target as ContentInfo.Builder).build()))
    }

    override fun w(): Int {
        return (target as A.d_2).w()
    }

    /**
     * Builds the full record. Null entries inside the phone, email and address arrays are skipped,
     * a null array gives an empty list, and a null URL array also becomes an empty list.
     */
    override fun E(): s6? {
        val contact = (target as L7).m ?: return null
        val name = contact.a
        val personName = if (name == null) null else s6(name.a, name.b, name.c, name.d, name.e, name.f, name.g)
        val phoneList = ArrayList<K2.f_2>()
        val phones = contact.d
        if (phones != null) {
            for (phone in phones) {
                if (phone != null) {
                    phoneList.add(K2.f_2(phone.b, phone.a))
                }
            }
        }
        val emailList = ArrayList<K2.d_2>()
        val emails = contact.e
        if (emails != null) {
            for (email in emails) {
                if (email != null) {
                    emailList.add(K2.d_2(email.a, email.b, email.c, email.d))
                }
            }
        }
        val urls = contact.f
        val urlList: List<*> = if (urls != null) Arrays.asList(*urls) else ArrayList<Any?>()
        val addressList = ArrayList<K2.a_2>()
        val addresses = contact.g
        if (addresses != null) {
            for (address in addresses) {
                if (address != null) {
                    addressList.add(K2.a_2(address.a, address.b))
                }
            }
        }
        return s6(personName, contact.b, contact.c, phoneList, emailList, urlList, addressList)
    }

    override fun i(): K2.e_2? {
        val geoPoint = (target as L7).k
        if (geoPoint != null) {
            return K2.e_2(geoPoint.a, geoPoint.b)
        }
        return null
    }

    override fun I(): ByteArray? {
        return (target as L7).o
    }

    override fun e(): Array<Point>? {
        return (target as L7).e
    }

    override fun J(): String? {
        return (target as L7).b
    }

    override fun j(): K2.g_2? {
        val sms = (target as L7).j
        if (sms != null) {
            return K2.g_2(sms.a, sms.b, false)
        }
        return null
    }

    override fun v(): Int {
        return (target as A.d_2).v()
    }

    override fun q(): K2.g_2? {
        val bookmark = (target as L7).h
        if (bookmark != null) {
            return K2.g_2(bookmark.a, bookmark.b, false)
        }
        return null
    }

    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * Offers the click to each provider registered on the toolbar behind the action menu's
     * listener and stops at the first that returns true. With no listener, or no provider that
     * takes it, the item is reported unhandled.
     */
    override fun n(menu: l.m_2, menuItem: MenuItem): Boolean {
        val listener = (target as ActionMenuView).l0
        if (listener != null) {
            @Suppress("UNCHECKED_CAST")
            val providers = ((listener as T_2).K as Toolbar).s0.K as CopyOnWriteArrayList<C_2>
            for (provider in providers) {
                if (provider.a.p()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * kind 4 releases the latch and ignores result. Any other kind requires result to be a List
     * and completes target with a copy, so later changes to result do not reach the completer.
     */
    override fun a(result: Any?) {
        when (kind) {
            4 -> (target as CountDownLatch).countDown()
            else -> {
                val list = result as List<*>
                (target as R.h_2).a(ArrayList(list))
            }
        }
    }

    override fun L(flags: Int) {
        O0.n_2.p(target as ContentInfo.Builder, flags)
    }

    override fun s(bundle: Bundle) {
        O0.n_2.r(target as ContentInfo.Builder, bundle)
    }

    /**
     * Forwards the close only when g0 is set; otherwise it is dropped.
     */
    override fun o(menu: l.m_2) {
        val g0 = (target as ActionMenuView).g0
        if (g0 != null) {
            g0.o(menu)
        }
    }

    override fun t(uri: Uri) {
        O0.n_2.q(target as ContentInfo.Builder, uri)
    }

    /**
     * Cancels only the delayed action that h posted for this menu, because h uses the menu as the
     * token.
     */
    override fun u(menu: l.m_2, item: l.o_2) {
        (target as l.g_2).O.removeCallbacksAndMessages(menu)
    }

    /**
     * On hover, removes every pending action and finds the menu's position in the popup's list. It
     * then posts J8 with the following entry 200 ms later, using the menu as token so u can cancel
     * it. If the menu is not in the list, nothing is posted.
     */
    override fun h(menu: l.m_2, item: l.o_2) {
        val popup = target as l.g_2
        val handler = popup.O
        handler.removeCallbacksAndMessages(null)
        val infos = popup.Q
        val size = infos.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (infos[index] as l.f_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // Example: with three entries and the menu at index 1, index becomes 2 and the third entry
        // is passed on. With the menu at index 2, index becomes 3 and null is passed.
        index++
        val nextInfo = if (index < infos.size) infos[index] as l.f_2 else null
        val hoverAction = J8(this, nextInfo, item, menu)
        val delay = SystemClock.uptimeMillis() + 200L
        popup.O.postAtTime(hoverAction, menu, delay)
    }

    /**
     * Acts on a posted message only while the dialog recorded in target is still open and shown,
     * isMainFrame is true, the sender origin matches the report URI, and the WebView is still on
     * that exact URL. "unavailable" switches to the fallback view. "print" and "print-landscape"
     * send the page to the print service on A4.
     */
    override fun onPostMessage(view: WebView, message: InvocationHandler, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: InvocationHandler) {
        val webMessage = Q3.b_2.a(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = webMessage.ports
        val portCompats = arrayOfNulls<T_2>(ports.size)
        for (index in ports.indices) {
            val port = T_2(2)
            port.K = Q3.b_2.a(WebMessagePortBoundaryInterface::class.java, ports[index]) as WebMessagePortBoundaryInterface
            portCompats[index] = port
        }
        // When the boundary check passes, the payload is read through the typed payload interface.
        // Type 0 yields the string, type 1 builds a payload with a set to 1 and b null, and any
        // other type drops the message. Otherwise the legacy data string is used.
        val pageMessage: A0.a_2?
        if (l_2.a.b()) {
            val payload = Q3.b_2.a(WebMessagePayloadBoundaryInterface::class.java, webMessage.messagePayload) as WebMessagePayloadBoundaryInterface
            val type = payload.type
            if (type != 0) {
                if (type != 1) {
                    pageMessage = null
                } else {
                    val asArrayBuffer = payload.asArrayBuffer
                    val arrayPayload = A0.a_2()
                    Objects.requireNonNull(asArrayBuffer)
                    arrayPayload.b = null
                    arrayPayload.a = 1
                    pageMessage = arrayPayload
                }
            } else {
                pageMessage = A0.a_2(payload.asString)
            }
        } else {
            pageMessage = A0.a_2(webMessage.data)
        }
        if (pageMessage != null) {
            val jsReplyProxy: IsomorphicObjectBoundaryInterface = Q3.b_2.a(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            val replyPeer = jsReplyProxy.getOrCreatePeer(p2.c_2(2, jsReplyProxy)) as g_2
            val currentDialog = target as ReportMessageContext
            val closed = currentDialog.closed
            // closed is shared with the dialog code; once it is set, every later message is
            // ignored.
            if (!closed.done) {
                val viewer = currentDialog.viewer
                val shownDialog = viewer.dialog as Dialog?
                val dialog = currentDialog.dialog
                // Compares by identity, so messages that reach a listener whose dialog has since
                // been replaced are dropped.
                if (shownDialog === dialog && isMainFrame) {
                    val reportUri = currentDialog.reportUri
                    if (ReportDocumentHandler.isSameOrigin(reportUri, sourceOrigin)) {
                        val webView = currentDialog.webView
                        // Also requires the page to still be at the exact report URL, so after
                        // navigation inside the WebView commands stop working.
                        if (webView.url == reportUri.toString()) {
                            val unavailable = pageMessage.e() == "unavailable"
                            val ready = currentDialog.ready
                            val statusView = currentDialog.statusView
                            if (unavailable) {
                                ReportDocumentHandler.showFallback(closed, ready, webView, currentDialog.fallbackView, statusView)
                                return
                            }
                            if (setOf("print", "print-landscape").contains(pageMessage.e())) {
                                val printing = currentDialog.printing
                                if (!printing.done) {
                                    // When the page is not ready, this fires the finished event
                                    // right away, so the page does not wait for a print that never
                                    // starts.
                                    if (!ready.done) {
                                        webView.evaluateJavascript("window.dispatchEvent(new Event('sflt-report-print-finished'))", null)
                                        return
                                    }
                                    // Set before the job starts, so repeated print commands are
                                    // ignored while this flag stays true. PrintFinishedAction
                                    // receives the same flag reference.
                                    printing.done = true
                                    val finishedAction = PrintFinishedAction(viewer, printing, dialog, webView)
                                    try {
                                        val printManager = (viewer.activity as MainActivity).getSystemService(Context.PRINT_SERVICE) as PrintManager
                                        val printAdapter = webView.createPrintDocumentAdapter("Example report")
                                        // print-landscape rotates A4; plain print keeps portrait
                                        // A4.
                                        val mediaSize = if (pageMessage.e() == "print-landscape") PrintAttributes.MediaSize.ISO_A4.asLandscape() else PrintAttributes.MediaSize.ISO_A4
                                        printManager.print("Example report", PrintAdapterWrapper(printAdapter, finishedAction), PrintAttributes.Builder().setMediaSize(mediaSize).build())
                                        return
                                    } catch (e: RuntimeException) {
                                        // A RuntimeException from the print service runs the
                                        // finish action at once and shows the status text instead
                                        // of printing.
                                        finishedAction.invoke()
                                        statusView.setText("Printing unavailable. Check the issued copy before retrying.")
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Downscales an image file only when a width or height limit is given or the quality is below
     * 100, keeping the aspect ratio and never enlarging. The first pass reads bounds only. A value
     * of -1 for either side means the file could not be decoded, and the original path is
     * returned.
     */
    fun resizeImage(imagePath: String, maxWidth: Double?, maxHeight: Double?, imageQuality: Int): String {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        val originalWidth = options.outWidth.toFloat()
        val originalHeight = options.outHeight.toFloat()
        e0.c_2.c("width", originalWidth)
        e0.c_2.c("height", originalHeight)
        if (originalWidth != -1.0f && originalHeight != -1.0f && (maxWidth != null || maxHeight != null || imageQuality < 100)) {
            try {
                // The output name is the last path segment. Two sources with the same file name
                // therefore share "scaled_<name>" in the cache, and the later call overwrites the
                // earlier file.
                val split = Pattern.compile("/").split(imagePath)
                val imageName = split[split.size - 1]
                val sourceWidth = originalWidth.toDouble()
                val sourceHeight = originalHeight.toDouble()
                val aspectRatio = sourceWidth / sourceHeight
                // Each limit is rounded and capped at the source size, so a limit larger than the
                // image leaves that side unchanged.
                var width = if (maxWidth != null) Math.min(sourceWidth, Math.round(maxWidth).toDouble()) else sourceWidth
                var height = if (maxHeight != null) Math.min(sourceHeight, Math.round(maxHeight).toDouble()) else sourceHeight
                val shouldDownscaleWidth = maxWidth != null && maxWidth < sourceWidth
                val shouldDownscaleHeight = maxHeight != null && maxHeight < sourceHeight
                // When a limit really shrinks a side, the other side is recomputed from the aspect
                // ratio. For 4000x3000 with a width limit of 1000, width/ratio is 750, which is
                // not above 3000, so height becomes 750 and the result is 1000x750. With only a
                // height limit of 600, 3000 exceeds 600, so width becomes round(600*1.333) = 800.
                if (shouldDownscaleWidth || shouldDownscaleHeight) {
                    val downscaledWidth = height * aspectRatio
                    val downscaledHeight = width / aspectRatio
                    if (downscaledHeight > height) {
                        width = Math.round(downscaledWidth).toDouble()
                    } else {
                        height = Math.round(downscaledHeight).toDouble()
                    }
                }
                val targetWidth = width.toFloat()
                val targetHeight = height.toFloat()
                e0.c_2.c("width", targetWidth)
                e0.c_2.c("height", targetHeight)
                val options2 = BitmapFactory.Options()
                val requestedWidth = targetWidth.toInt()
                val requestedHeight = targetHeight.toInt()
                val boundsHeight = options2.outHeight
                val boundsWidth = options2.outWidth
                // Largest power of two that keeps both halved dimensions at or above the target size.
                var sampleSize = 1
                if (boundsHeight > requestedHeight || boundsWidth > requestedWidth) {
                    val halfHeight = boundsHeight / 2
                    val halfWidth = boundsWidth / 2
                    while (halfHeight / sampleSize >= requestedHeight && halfWidth / sampleSize >= requestedWidth) {
                        sampleSize *= 2
                    }
                }
                options2.inSampleSize = sampleSize
                // A failed full decode returns the original path instead of throwing.
                val bitmap = BitmapFactory.decodeFile(imagePath, options2) ?: return imagePath
                val scaledFile = saveScaledBitmap(bitmap, targetWidth.toDouble(), targetHeight.toDouble(), imageQuality, imageName)
                val path = scaledFile.path
                // Copying Exif data from the source to the scaled file is best effort: a failure
                // is only logged, and the scaled path is still returned.
                try {
                    O0.h_2.d(o0.h_2(imagePath), o0.h_2(path))
                } catch (e: Exception) {
                    Log.e("ImageResizer", "Error preserving Exif data on selected image: $e")
                }
                return scaledFile.path
            } catch (e: IOException) {
                // Write errors surface as RuntimeException, so callers of resizeImage never see a
                // checked IOException.
                throw RuntimeException(e)
            }
        }
        return imagePath
    }

    /**
     * Scales to the exact requested size without filtering, encodes into memory, then writes the
     * bytes into the cache directory of the host in target. Images with alpha are written as PNG,
     * where the quality value has no effect; all others are written as JPEG at the given quality.
     */
    fun saveScaledBitmap(bitmap: Bitmap, width: Double, height: Double, quality: Int, imageName: String): File {
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width.toInt(), height.toInt(), false)
        val fileName = "/scaled_$imageName"
        val byteArrayOutputStream = ByteArrayOutputStream()
        val hasAlpha = scaledBitmap.hasAlpha()
        if (hasAlpha) {
            Log.d("ImageResizer", "image_picker: compressing is not supported for type PNG. Returning the image with original quality")
        }
        scaledBitmap.compress(if (hasAlpha) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        // fileName starts with "/", but File(parent, child) still places it under cacheDir, not at
        // the filesystem root.
        val file = File((target as x_2).cacheDir, fileName)
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs()
        }
        FileOutputStream(file).use { it.write(byteArrayOutputStream.toByteArray()) }
        return file
    }

    /**
     * Converts the caret box of size width by height under the transform matrix into a pixel
     * rectangle stored in the plugin's m. matrix is read as a column-major 4x4 matrix. Entries 12
     * and 13 divided by entry 15 give where the box origin lands. isAffine records whether entries
     * 3 and 7 are zero and entry 15 is one.
     */
    fun updateCursorRect(width: Double, height: Double, matrix: DoubleArray) {
        val plugin = target as io.flutter.plugin.editing.TextInputPlugin
        val minMax = DoubleArray(4)
        val isAffine = matrix[3] == 0.0 && matrix[7] == 0.0 && matrix[15] == 1.0
        val w = matrix[15]
        // minMax holds left, right, top and bottom, all starting at the transformed origin. It is
        // passed to A.d_2 along with the other three corners of the box.
        minMax[0] = matrix[12] / w
        minMax[1] = minMax[0]
        minMax[2] = matrix[13] / w
        minMax[3] = minMax[2]
        val bounds = A.d_2(isAffine, matrix, minMax)
        bounds.d(width, 0.0)
        bounds.d(width, height)
        bounds.d(0.0, height)
        // Logical coordinates are multiplied by the display density; left and top are truncated
        // while right and bottom round up. With density 2.5, a left of 10.3 gives 25 and a right
        // of 40.1 gives ceil(100.25) = 101.
        val density = plugin.a.context.resources.displayMetrics.density.toDouble()
        plugin.m = Rect(
            (minMax[0] * density).toInt(),
            (minMax[2] * density).toInt(),
            Math.ceil(minMax[1] * density).toInt(),
            Math.ceil(minMax[3] * density).toInt()
        )
    }

    /**
     * Installs a new input client with id clientId and this configuration. The old handler in h
     * gets e(plugin) before h is replaced by one built from the configuration's autofill value. A
     * restart is flagged through i, the cached cursor rect m is cleared, and the new handler gets
     * a(plugin).
     */
    fun applyAutofillState(clientId: Int, configuration: g3.r_2) {
        val plugin = target as io.flutter.plugin.editing.TextInputPlugin
        plugin.c()
        plugin.f = configuration
        plugin.e = A0.a_2(io.flutter.plugin.editing.h_2.FRAMEWORK_CLIENT, clientId)
        plugin.h.e(plugin)
        val autofill = configuration.j
        val view = plugin.a
        plugin.h = io.flutter.plugin.editing.ListenableEditingState(if (autofill != null) autofill.M as u_2 else null, view)
        if (autofill == null) {
            plugin.g = null
        } else {
            // Autofill fields are keyed by the hash code of their autofill id, so two ids with the
            // same hash code keep only the later field. With no field list, the configuration
            // itself is the only entry.
            val sparseArray = SparseArray<g3.r_2>()
            plugin.g = sparseArray
            val fields = configuration.l
            if (fields == null) {
                sparseArray.put((autofill.K as String).hashCode(), configuration)
            } else {
                // Each field with autofill data also reports its current text through plugin.c, so
                // the autofill service sees values that are already filled in.
                for (next in fields) {
                    val fieldAutofill = next.j
                    if (fieldAutofill != null) {
                        val autofillFields = plugin.g
                        val uniqueId = fieldAutofill.K as String
                        autofillFields.put(uniqueId.hashCode(), next)
                        val hashCode = uniqueId.hashCode()
                        val autofillValue = AutofillValue.forText((fieldAutofill.M as u_2).a)
                        plugin.c.notifyValueChanged(view, hashCode, autofillValue)
                    }
                }
            }
        }
        // Marks that input must be restarted; applyTextEdit restarts and clears the flag after it
        // forwards the next editing state.
        plugin.i = true
        if (plugin.e.b as io.flutter.plugin.editing.h_2 == io.flutter.plugin.editing.h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW) {
            plugin.p = false
        }
        plugin.m = null
        plugin.h.a(plugin)
    }

    /**
     * When usesVirtualDisplay is true, focuses the view, records a VIRTUAL_DISPLAY_PLATFORM_VIEW
     * client with id platformViewId and restarts input at once, clearing the pending restart flag.
     * When usesVirtualDisplay is false, records a PHYSICAL_DISPLAY_PLATFORM_VIEW client and clears
     * j without touching focus or input.
     */
    fun setFocusState(platformViewId: Int, usesVirtualDisplay: Boolean) {
        val plugin = target as io.flutter.plugin.editing.TextInputPlugin
        if (usesVirtualDisplay) {
            val view = plugin.a
            view.requestFocus()
            plugin.e = A0.a_2(io.flutter.plugin.editing.h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW, platformViewId)
            plugin.b.restartInput(view)
            plugin.i = false
            return
        }
        plugin.e = A0.a_2(io.flutter.plugin.editing.h_2.PHYSICAL_DISPLAY_PLATFORM_VIEW, platformViewId)
        plugin.j = null
    }

    /**
     * Stores the new editing state, hands it to h, then restarts input if a restart was pending or
     * the composing region changed. A previous state with no composing region (start below 0, or
     * end not after start) never causes a restart here.
     */
    fun applyTextEdit(state: u_2) {
        val plugin = target as io.flutter.plugin.editing.TextInputPlugin
        val view = plugin.a
        if (!plugin.i) {
            val previous = plugin.o
            if (previous != null) {
                val start = previous.d
                if (start >= 0) {
                    val end = previous.e
                    if (end > start) {
                        val length = end - start
                        val newEnd = state.e
                        val newStart = state.d
                        // Restart input unless the composing region kept the same length and text.
                        var restart = true
                        // Example: previous text "abcd" with region 1..3 ("bc") and new text
                        // "xbcx" with region 1..3 have the same length 2 and the same characters,
                        // so no restart. A new region 0..2 ("xb") would restart.
                        if (length == newEnd - newStart) {
                            var index = 0
                            while (true) {
                                if (index >= length) {
                                    restart = false
                                    break
                                }
                                if (previous.a[index + start] != state.a[index + newStart]) {
                                    break
                                }
                                index++
                            }
                        }
                        plugin.i = restart
                    }
                }
            }
        }
        plugin.o = state
        plugin.h.f(state)
        if (plugin.i) {
            plugin.b.restartInput(view)
            plugin.i = false
        }
    }

    override fun get(): Any {
        val context = (target as InstanceFactory<*>).get() as Context
        return V0.e_2(context, p2.e_2(), i1.g_2())
    }

    /**
     * Attaches completer to the future in target, which must not already hold one, as the check
     * above requires. The returned text only labels the chain.
     */
    override fun k(completer: R.h_2): Any {
        val future = target as E.d_2
        e0.c_2.g("The result can only set once!", future.K == null)
        future.K = completer
        return "FutureChain[$future]"
    }

    /**
     * Tries providers by name in a fixed order, GmsCore_OpenSSL then AndroidOpenSSL, skipping any
     * that are not installed, and returns the first object that target's e produces. If all fail,
     * it asks again with a null provider, and any error from that last call is what propagates.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun l(algorithm: String): Any {
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers = ArrayList<Provider>()
        for (index in 0 until 2) {
            val provider = Security.getProvider(providerNames[index])
            if (provider != null) {
                providers.add(provider)
            }
        }
        var firstError: Exception? = null
        for (provider in providers) {
            try {
                return (target as b2.j).e(algorithm, provider)
            } catch (e: Exception) {
                if (firstError == null) {
                    firstError = e
                }
            }
        }
        return (target as b2.j).e(algorithm, null)
    }

    /**
     * Adjusts insets for the action-mode bar W. While W is shown, its top, left and right margins
     * follow the system window insets, and a guard view e0 as tall as the top margin sits above
     * the content. When W is hidden, its top margin goes back to 0. If the top inset was absorbed,
     * insets with a zero top are rebuilt before the view receives them.
     */
    override fun m(view: View, insets: c0_2): c0_2 {
        var result = insets
        val impl = insets.a
        val originalTop = impl.j().b
        val delegate = target as i.s_2
        var systemWindowTop = impl.j().b
        val actionModeView = delegate.W
        var showStatusGuard: Boolean
        var guardVisibility: Int
        // Nothing is adjusted unless W exists and uses margin layout params.
        if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.W.layoutParams as ViewGroup.MarginLayoutParams
            var changed: Boolean
            if (delegate.W.isShown) {
                if (delegate.E0 == null) {
                    delegate.E0 = Rect()
                    delegate.F0 = Rect()
                }
                val insetsRect = delegate.E0
                val localRect = delegate.F0
                insetsRect.set(impl.j().a, impl.j().b, impl.j().c, impl.j().d)
                val subDecor = delegate.c0
                val computeFitSystemWindows = u1_2.a
                if (computeFitSystemWindows != null) {
                    try {
                        // When the method in u1_2.a is present, it is invoked reflectively on the
                        // sub-decor. A failure is only logged, and insetsRect keeps the raw
                        // insets.
                        computeFitSystemWindows.invoke(subDecor, insetsRect, localRect)
                    } catch (e: Exception) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                    }
                }
                val top = insetsRect.top
                val left = insetsRect.left
                val right = insetsRect.right
                val rootInsets = B_2.a(delegate.c0)
                val leftInset = if (rootInsets == null) 0 else rootInsets.a.j().a
                val rightInset = if (rootInsets == null) 0 else rootInsets.a.j().c
                // Params are written back only when a margin actually changed, so repeated
                // identical insets do not set new layout params.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left && layoutParams.rightMargin == right) {
                    changed = false
                } else {
                    layoutParams.topMargin = top
                    layoutParams.leftMargin = left
                    layoutParams.rightMargin = right
                    changed = true
                }
                val context = delegate.N
                // The guard is created only once, sized to the top margin and inset by the root
                // view's left and right insets; later calls only resize it when those values
                // differ.
                if (top > 0 && delegate.e0 == null) {
                    delegate.e0 = View(context)
                    delegate.e0.visibility = 8
                    val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                    params.leftMargin = leftInset
                    params.rightMargin = rightInset
                    delegate.c0.addView(delegate.e0, -1, params)
                } else {
                    val guard = delegate.e0
                    if (guard != null) {
                        val guardParams = guard.layoutParams as ViewGroup.MarginLayoutParams
                        val height = guardParams.height
                        val topMargin = layoutParams.topMargin
                        if (height != topMargin || guardParams.leftMargin != leftInset || guardParams.rightMargin != rightInset) {
                            guardParams.height = topMargin
                            guardParams.leftMargin = leftInset
                            guardParams.rightMargin = rightInset
                            delegate.e0.layoutParams = guardParams
                        }
                    }
                }
                val guard = delegate.e0
                showStatusGuard = guard != null
                if (guard != null && guard.visibility != View.VISIBLE) {
                    guard.setBackgroundColor(
                        if ((guard.windowSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) context.getColor(2131099654)
                        else context.getColor(2131099653)
                    )
                }
                // Unless j0 is set, an existing guard absorbs the top inset: systemWindowTop
                // becomes 0, so with a 63 px top inset the insets passed on carry top 0.
                if (!delegate.j0 && showStatusGuard) {
                    systemWindowTop = 0
                }
                guardVisibility = 0
            } else {
                val topMargin = layoutParams.topMargin
                guardVisibility = 0
                if (topMargin != 0) {
                    layoutParams.topMargin = 0
                    showStatusGuard = false
                    changed = true
                } else {
                    changed = false
                    showStatusGuard = false
                }
            }
            if (changed) {
                delegate.W.layoutParams = layoutParams
            }
        } else {
            guardVisibility = 0
            showStatusGuard = false
        }
        val guard = delegate.e0
        if (guard != null) {
            // The guard's visibility follows showStatusGuard, which is true only when W is shown
            // and a guard exists.
            guard.visibility = if (!showStatusGuard) 8 else guardVisibility
        }
        // New insets are built only when the top changed. The builder class is chosen by API level
        // (34, 30, 29, older), and left, right and bottom are carried over unchanged.
        if (originalTop != systemWindowTop) {
            val left = impl.j().a
            val right = impl.j().c
            val bottom = impl.j().d
            val sdk = Build.VERSION.SDK_INT
            val builder: S_2 = if (sdk >= 34) {
                Q_2(insets)
            } else if (sdk >= 30) {
                P_2(insets)
            } else if (sdk >= 29) {
                O_2(insets)
            } else {
                N_2(insets)
            }
            builder.d(W.b_2.a(left, systemWindowTop, right, bottom))
            result = builder.b()
        }
        // If the view's own inset handling returns a different platform object, the result is
        // rewrapped around it, so the caller gets what the view applied.
        val platformInsets = result.b()
        if (platformInsets != null) {
            val applied = f0.y.b(view, platformInsets)
            if (applied != platformInsets) {
                result = c0_2.c(applied, view)
            }
        }
        return result
    }

    /**
     * Completes a session only once; later calls return at once. The payload buffer is zeroed
     * before replying, and an error during a save removes the newly made key unless the stored
     * file already uses that slot. activeSession is left as it is; failSession clears it.
     */
    fun finishSession(session: AuthSession, error: String?, value: Any?) {
        if (session.done) {
            return
        }
        session.done = true
        session.input.fill(0)
        val result = session.completion
        if (error != null) {
            if (session.encrypt) {
                cleanupUnusedKey(session.target, session.slot)
            }
            result.a(error, null, null)
            return
        }
        result.b(value)
    }

    /**
     * Any nonzero result from the check with 15, the same value placed in the prompt info, means
     * "none". Otherwise a device with iris reports "biometric". Fingerprint or face is named only
     * when it is the only one of the two present; both or neither give "biometric".
     */
    fun availability(): String {
        val activity = target as MainActivity
        if (f.e_2(U0.j(activity)).b(15) != 0) {
            return "none"
        }
        val packageManager = activity.packageManager
        val hasFingerprint = packageManager.hasSystemFeature("android.hardware.fingerprint")
        val hasFace = packageManager.hasSystemFeature("android.hardware.biometrics.face")
        if (!packageManager.hasSystemFeature("android.hardware.biometrics.iris")) {
            if (hasFingerprint && !hasFace) {
                return "fingerprint"
            }
            if (hasFace && !hasFingerprint) {
                return "face"
            }
        }
        return "biometric"
    }

    /**
     * Cancels only this instance's own unfinished session. The caller gets "cancelled" first
     * through finishSession; then the prompt's fragment is looked up by tag and given S(3). A
     * missing fragment manager or fragment is only logged.
     */
    fun cancelAuthentication() {
        var session = activeSession
        if (session != null) {
            if (session.owner !== this) {
                session = null
            }
            if (session != null && !session.done) {
                finishSession(session, "cancelled", null)
                try {
                    val prompt = session.callback
                    if (prompt != null) {
                        val fragmentManager = prompt.J
                        if (fragmentManager == null) {
                            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
                            return
                        }
                        val fragment = fragmentManager.D("androidx.biometric.BiometricFragment") as n_2?
                        if (fragment == null) {
                            Log.e("BiometricPromptCompat", "Unable to cancel authentication. BiometricFragment not found.")
                            return
                        }
                        fragment.S(3)
                        return
                    }
                } catch (e: IllegalStateException) {
                    // On IllegalStateException the session, already finished above, is removed
                    // from activeSession if it is still current.
                    if (activeSession === session) {
                        activeSession = null
                    }
                }
            }
        }
    }

    /**
     * Matches subclasses: a quirk whose class extends the queried class counts, whereas find
     * requires the exact class. With a quirk of class Sub extending Base, contains(Base) is true
     * but find(Base) is null.
     */
    fun contains(quirkClass: Class<*>): Boolean {
        val quirks = target as ArrayList<*>
        for (quirk in quirks) {
            if (quirkClass.isAssignableFrom((quirk as Quirk).javaClass)) {
                return true
            }
        }
        return false
    }

    /**
     * Deletes the slot's key unless the stored entry still points at that slot, so the key the
     * saved file depends on survives. Any error, including a corrupt file, is swallowed and leaves
     * the key in place.
     */
    fun cleanupUnusedKey(storageTarget: StorageTarget, slot: Int) {
        try {
            val entry = readEntry(storageTarget)
            if (entry == null || entry.slot != slot) {
                val alias = storageTarget.slotName(slot)
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                if (keyStore.containsAlias(alias)) {
                    keyStore.deleteEntry(alias)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun disposeView(viewId: Int) {
        val views = (target as io.flutter.plugin.platform.PlatformViewsController2).g
        if (views.get(viewId) != null) {
            views.remove(viewId)
            return
        }
        Log.e("PlatformViewsController2", "Disposing unknown platform view with id: $viewId")
    }

    fun find(quirkClass: Class<*>): Quirk? {
        val quirks = target as ArrayList<*>
        for (item in quirks) {
            val quirk = item as Quirk
            if (quirk.javaClass == quirkClass) {
                return quirk
            }
        }
        return null
    }

    @Throws(
        InvalidCredentialException::class, IOException::class, InvalidAlgorithmParameterException::class,
        InvalidKeyException::class, KeyStoreException::class, NoSuchAlgorithmException::class,
        NoSuchProviderException::class, UnrecoverableKeyException::class, CertificateException::class,
        NoSuchPaddingException::class
    )
    /**
     * Starts a save or a read behind a biometric prompt. Answers "busy" while any session is
     * active, even one started by another instance. Errors before the session is registered are
     * thrown back to A; after registration, errors end the session through failSession.
     */
    fun startAuthentication(call: A0_2, result: Q2.i_2, storageTarget: StorageTarget) {
        if (activeSession != null) {
            result.a("busy", null, null)
            return
        }
        val activity = target as MainActivity
        // The prompt is shown only when the activity is resumed, not finishing or destroyed, and
        // availability() is not "none"; otherwise the reply is "unavailable".
        if (activity.J.c.isAtLeast(Lifecycle.State.RESUMED) && !activity.isFinishing && !activity.isDestroyed && availability() != "none") {
            val saving = call.K as String? == "save"
            // A corrupt file blocks reading but not saving. A save overwrites it, so it continues
            // as if nothing were stored.
            val entry: EncryptedEntry? = try {
                readEntry(storageTarget)
            } catch (e: InvalidCredentialException) {
                if (!saving) {
                    throw e
                }
                null
            }
            // Chooses the slot used next. Saving with stored slot 0 writes slot 1, with stored
            // slot 1 writes slot 0, and with nothing stored writes 1 - 1 = 0; reading uses the
            // stored slot.
            if (!saving && entry == null) {
                throw InvalidCredentialException()
            }
            // Saving writes to the other key slot so the previous credential stays usable until replaced.
            val slot = if (saving) 1 - (if (entry != null) entry.slot else 1) else entry!!.slot
            val payload: ByteArray
            if (saving) {
                // The payload is the username's UTF-8 byte length as a 4-byte big-endian int, then
                // the username bytes, then the password bytes. "ann" and "pw" give 00 00 00 03
                // followed by a n n p w, 9 bytes. A failed require throws
                // IllegalArgumentException, which maps to "failed".
                val username = call.j("username") as String?
                val password = call.j("password") as String?
                require(username != null && username.length != 0 && password != null && password.length != 0 && password.length + username.length <= 131072)
                val usernameBytes = username.toByteArray(Charsets.UTF_8)
                val passwordBytes = password.toByteArray(Charsets.UTF_8)
                payload = try {
                    // Rechecks after encoding, because multibyte characters can pass the character
                    // count yet exceed 131072 bytes; this is also the largest payload
                    // decodeCredentials accepts.
                    require(usernameBytes.size + 4 + passwordBytes.size <= 131072)
                    ByteBuffer.allocate(usernameBytes.size + 4 + passwordBytes.size).putInt(usernameBytes.size)
                        .put(usernameBytes).put(passwordBytes).array()
                } finally {
                    // The intermediate arrays are zeroed whether or not the size check passed.
                    usernameBytes.fill(0)
                    passwordBytes.fill(0)
                }
            } else {
                payload = entry!!.ciphertext
            }
            // Saving replaces any key at the slot alias with a new one and opens the cipher for
            // encryption (mode 1). Reading opens it for decryption (mode 2). A key that is missing
            // or not a SecretKey raises InvalidCredentialException, which maps to "invalidated".
            val cipher = try {
                val instance = Cipher.getInstance("AES/GCM/NoPadding")
                if (saving) {
                    val alias = storageTarget.slotName(slot)
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    keyStore.load(null)
                    if (keyStore.containsAlias(alias)) {
                        keyStore.deleteEntry(alias)
                    }
                    instance.init(Cipher.ENCRYPT_MODE, generateKey(alias))
                } else {
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    keyStore.load(null)
                    val key = keyStore.getKey(storageTarget.slotName(slot), null)
                    val secretKey = if (key is SecretKey) key else null
                    if (secretKey == null) {
                        throw InvalidCredentialException()
                    }
                    // Decryption uses the stored 12-byte IV and a 128-bit tag;
                    // AEADBadTagException, raised when the tag does not verify, also maps to
                    // "invalidated".
                    instance.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, entry!!.iv))
                }
                instance
            } catch (e: Exception) {
                // On failure the payload is zeroed, and a save removes the key it just created
                // unless the file still uses that slot; the error is then rethrown to A.
                payload.fill(0)
                if (saving) {
                    cleanupUnusedKey(storageTarget, slot)
                }
                throw e
            }
            // The session is published in activeSession before the prompt is built, so any call
            // arriving meanwhile already gets "busy". The cipher, payload and result stay in the
            // session until finishSession.
            val session = AuthSession(this, storageTarget, slot, cipher, payload, saving, result)
            activeSession = session
            try {
                val executor = U.b_2.c(activity)
                val callback = BiometricAuthCallback(session, this)
                val prompt = r_2()
                if (executor == null) {
                    throw IllegalArgumentException("Executor must not be null.")
                }
                val fragmentManager = activity.q()
                val viewModel = StorageHelper(activity).getViewModel(v_2::class.java) as v_2
                prompt.J = fragmentManager
                viewModel.d = executor
                viewModel.e = callback
                session.callback = prompt
                val promptInfo = K2.h_2()
                promptInfo.a = null
                promptInfo.b = null
                promptInfo.c = 0
                // The title depends on the mode. The value 15 matches the one passed to the
                // availability check.
                promptInfo.a = if (saving) "Enable biometric sign-in" else "Sign in to Example App"
                promptInfo.c = 15
                promptInfo.b = "Cancel"
                prompt.a(promptInfo.a(), StorageHelper(cipher))
            } catch (e: Exception) {
                // Any exception while preparing the prompt ends this session with the mapped code
                // and clears activeSession, since failSession still finds it active.
                failSession(this, session, errorCode(e))
            }
            return
        }
        result.a("unavailable", null, null)
    }

    /**
     * Accepts only a bare https origin of 1 to 2048 characters: a non-empty host, no user info,
     * query or fragment, a path that is empty or "/", and a port that is absent or within
     * 1..65535. Any rejection is IllegalArgumentException, and unparsable text throws
     * URISyntaxException.
     */
    @Throws(IOException::class, URISyntaxException::class, NoSuchAlgorithmException::class)
    fun targetFor(origin: String?): StorageTarget {
        if (origin != null) {
            val length = origin.length
            if (1 <= length && length < 2049) {
                val uri = URI(origin)
                val scheme = uri.scheme
                // Only bare https origins are accepted; the storage name is the SHA-256 of the normalized origin.
                if (scheme != null && scheme.equals("https", ignoreCase = true)) {
                    val host = uri.host
                    if (host != null && host.length != 0 && uri.rawUserInfo == null && uri.rawQuery == null && uri.rawFragment == null) {
                        val rawPath = uri.rawPath
                        if (rawPath == null || rawPath.length == 0 || uri.rawPath == "/") {
                            val portInRange = uri.port == -1 || (uri.port >= 1 && uri.port < 65536)
                            if (portInRange) {
                                val port = if (uri.port != 443) uri.port else -1
                                val normalizedHost = uri.host.lowercase(Locale.ROOT)
                                val normalizedOrigin = URI("https", null, normalizedHost, port, null, null, null).toASCIIString()
                                val digest = MessageDigest.getInstance("SHA-256")
                                val hashBytes = digest.digest(normalizedOrigin.toByteArray(Charsets.UTF_8))
                                // Each digest byte becomes two lowercase hex digits, giving a
                                // 64-character name.
                                val hash = hashBytes.joinToString("") { String.format(Locale.ROOT, "%02x", it) }
                                val noBackupFilesDir = (target as MainActivity).noBackupFilesDir
                                // Stored under noBackupFilesDir, so the file is left out of
                                // automatic backup. AtomicFile keeps each write all-or-nothing.
                                val file = AtomicFile(File(noBackupFilesDir, "biometric-login-$hash"))
                                return StorageTarget(hash, normalizedOrigin, file)
                            }
                        }
                    }
                }
                throw IllegalArgumentException("Failed requirement.")
            }
        }
        throw IllegalArgumentException("Failed requirement.")
    }

    companion object {
        /**
         * The one session allowed in the whole process, shared by all instances.
         * startAuthentication sets it; failSession clears it, and cancelAuthentication clears it
         * when the cancel throws.
         */
        @JvmField
        var activeSession: AuthSession? = null

        /**
         * A null image gives null. Otherwise the image is wrapped with its width and height and a
         * value built from TagBundle.b and the image's f().c().
         */
        @JvmStatic
        fun selectOutputSizes(image: f0_2?): r0_2? {
            if (image == null) {
                return null
            }
            val emptyBundle = TagBundle.b
            return r0_2(image, Size(image.width, image.height), F.c_2(N.h_2(null, emptyBundle, image.f().c())))
        }

        /**
         * Removes both slot keys, then the file through AtomicFile.delete, and verifies that
         * neither the file nor a ".bak" or ".new" copy remains. A leftover raises IOException, so
         * "forget" reports "failed" instead of a false success.
         */
        @JvmStatic
        @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
        fun deleteCredentials(storageTarget: StorageTarget) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            for (slot in 0 until 2) {
                val alias = storageTarget.slotName(slot)
                if (keyStore.containsAlias(alias)) {
                    keyStore.deleteEntry(alias)
                }
            }
            val file = storageTarget.file
            file.delete()
            val baseFile = file.baseFile
            if (baseFile.exists() || File(baseFile.path + ".bak").exists() || File(baseFile.path + ".new").exists()) {
                throw IOException()
            }
        }

        /**
         * Scans the whole list derived from the error for an invalidation type before looking for
         * UserNotAuthenticatedException, so invalidation wins when both appear.
         * InvalidCredentialException, a permanently invalidated or unrecoverable key, or a bad GCM
         * tag gives "invalidated"; anything unmatched gives "failed".
         */
        @JvmStatic
        fun errorCode(error: Exception): String {
            val causes = G3.e_2.a(G3.j(G3.c_2(G3.h_2(error), G3.g_2(1)))) as List<*>
            if (!causes.isEmpty()) {
                for (cause in causes) {
                    if (cause is InvalidCredentialException || cause is KeyPermanentlyInvalidatedException ||
                        cause is UnrecoverableKeyException || cause is AEADBadTagException
                    ) {
                        return "invalidated"
                    }
                }
            }
            if (!causes.isEmpty()) {
                for (cause in causes) {
                    if (cause is UserNotAuthenticatedException) {
                        return "unavailable"
                    }
                }
            }
            return "failed"
        }

        /**
         * Does nothing when session is no longer the active one, so a late failure from an old
         * session cannot end or clear a newer one.
         */
        @JvmStatic
        fun failSession(bridge: BiometricBridge, session: AuthSession, error: String?) {
            if (activeSession !== session) {
                return
            }
            activeSession = null
            bridge.finishSession(session, error, null)
        }

        /**
         * Makes a 256-bit AES key for GCM without padding. Randomized encryption means the cipher
         * picks the IV on save. The key requires user authentication and is invalidated when new
         * biometrics are enrolled.
         */
        @JvmStatic
        @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
        fun generateKey(alias: String): SecretKey {
            val builder = KeyGenParameterSpec.Builder(alias, 3).setKeySize(256)
                .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setRandomizedEncryptionRequired(true)
                .setUserAuthenticationRequired(true).setInvalidatedByBiometricEnrollment(true)
            // From API 30 the builder is adjusted by K0.a_2.o. Earlier releases use a validity of
            // -1, which requires authentication for every use of the key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                K0.a_2.o(builder)
            } else {
                builder.setUserAuthenticationValidityDurationSeconds(-1)
            }
            val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            generator.init(builder.build())
            return generator.generateKey()
        }

        /**
         * Returns null only when no file exists at all; if opening fails while the base file
         * exists, IOException is thrown. A version other than 1, a slot outside 0..1, a ciphertext
         * length outside 22..131088, trailing bytes or a truncated file all raise
         * InvalidCredentialException. The length bounds are the payload limits plus the 16-byte
         * GCM tag: 6 + 16 and 131072 + 16.
         */
        @JvmStatic
        @Throws(InvalidCredentialException::class, IOException::class)
        fun readEntry(storageTarget: StorageTarget): EncryptedEntry? {
            val file = storageTarget.file
            val stream: FileInputStream
            try {
                stream = file.openRead()
            } catch (e: FileNotFoundException) {
                if (file.baseFile.exists()) {
                    throw IOException()
                }
                return null
            }
            // Layout: version byte, key slot, 12-byte IV, length-prefixed ciphertext.
            try {
                DataInputStream(stream).use { input ->
                    if (input.readUnsignedByte() != 1) {
                        throw InvalidCredentialException()
                    }
                    val slot = input.readUnsignedByte()
                    if (slot < 0 || slot >= 2) {
                        throw InvalidCredentialException()
                    }
                    val iv = ByteArray(12)
                    input.readFully(iv)
                    val length = input.readInt()
                    if (22 > length || length >= 131089) {
                        throw InvalidCredentialException()
                    }
                    val ciphertext = ByteArray(length)
                    input.readFully(ciphertext)
                    // Requires end of stream right after the ciphertext, so any extra bytes make
                    // the entry invalid.
                    if (input.read() != -1) {
                        throw InvalidCredentialException()
                    }
                    return EncryptedEntry(slot, iv, ciphertext)
                }
            } catch (e: EOFException) {
                throw InvalidCredentialException()
            }
        }

        /**
         * Joins the quirks' simple class names with " | "; an empty list gives an empty string.
         */
        @JvmStatic
        fun describeQuirks(bridge: BiometricBridge): String {
            val names = ArrayList<String>()
            val quirks = bridge.target as ArrayList<*>
            for (quirk in quirks) {
                names.add((quirk as Quirk).javaClass.simpleName)
            }
            return names.joinToString(" | ")
        }

        /**
         * Reverses the payload layout. The input must be 6 to 131072 bytes, with a username length
         * of at least 1 that leaves at least one password byte. For a 9-byte array starting 00 00
         * 00 03, the username is bytes 4..6 and the password is bytes 7..8.
         */
        @JvmStatic
        @Throws(InvalidCredentialException::class)
        fun decodeCredentials(bytes: ByteArray): Map<String, String> {
            val length = bytes.size
            if (6 > length || length >= 131073) {
                throw InvalidCredentialException()
            }
            val usernameLength = ByteBuffer.wrap(bytes).int
            // usernameLength must stay below size - 4 so the password is never empty; a negative
            // prefix also fails this check.
            if (1 > usernameLength || usernameLength >= bytes.size - 4) {
                throw InvalidCredentialException()
            }
            val username = String(bytes, 4, usernameLength, Charsets.UTF_8)
            val password = String(bytes, usernameLength + 4, bytes.size - 4 - usernameLength, Charsets.UTF_8)
            return mapOf("username" to username, "password" to password)
        }

        @JvmStatic
        @Throws(InvalidCredentialException::class, IOException::class)
        fun writeEntry(storageTarget: StorageTarget, entry: EncryptedEntry) {
            val iv = entry.iv
            val slot = entry.slot
            val ciphertext = entry.ciphertext
            // The IV length is checked before any write, so a wrong IV leaves the existing file
            // untouched.
            if (iv.size != 12) {
                throw IOException()
            }
            val file = storageTarget.file
            val stream = file.startWrite()
            try {
                val output = DataOutputStream(stream)
                output.writeByte(1)
                output.writeByte(slot)
                output.write(iv)
                output.writeInt(ciphertext.size)
                output.write(ciphertext)
                output.flush()
                file.finishWrite(stream)
            } catch (e: Exception) {
                file.failWrite(stream)
                throw e
            }
            val written = readEntry(storageTarget)
            if (written == null || written.slot != slot || !Arrays.equals(written.iv, iv) || !Arrays.equals(written.ciphertext, ciphertext)) {
                throw IOException()
            }
        }
    }
}
