/*
 * Bundles several unrelated roles into one class, and the constructor picks the role. Each
 * constructor sets the integer kind and fills the untyped slots primary, secondary and tertiary,
 * and every method casts those slots back to the types its role expects. In the secure-storage
 * role, the class creates or reuses an RSA key pair in the Android keystore to wrap and unwrap AES
 * keys. Its onSuccess and onFailure then chain continuations (kinds 11 to 14 and a default)
 * through storage setup, recovery of wrapped keys, migration away from encrypted preferences, and
 * method-call handling. Other roles dispatch key events, fan out window-layout changes, choose
 * camera output sizes, buffer capture frames, look up ViewModels, provide scheduler objects, and
 * validate and build keys. An instance must only be used through the methods of its own role,
 * because another role's method will fail a cast or read the wrong slot.
 */
package app.util

import aead.AeadVariant
import aead.EaxKey
import aead.EaxParameters
import aead.GcmKey
import aead.GcmParameters
import aead.GcmSivKey
import aead.GcmSivParameters
import area.SizeUtil
import biometric.TaskHolder
import bytes.ByteArrayHolder
import camerautil.CaptureMetadata
import camerautil.LegacySizeSorter
import capture.DiscardListener
import channel.EventEmitter
import channel.EventStreamHandler
import checks.Conditions
import common.Executing
import common.IndexedRunnable
import common.TaskBundle
import common.ThreadChecks
import concurrent.Completer
import concurrent.Resolver
import daead.SivKey
import daead.SivParameters
import daead.SivVariant
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import embedding.ChannelKeyResponder
import embedding.FlutterHostView
import embedding.KeyResponder
import embedding.PendingEvent
import embedding.ViewDelegate
import encrypted.LegacyEncryptedPreferences
import eventstore.EventStore
import factories.ConfigProvider
import futures.CallbackListener
import futures.FutureUtils
import futures.ResultCallback
import keyboard.KeyboardChannel
import keys.ReplyCallback
import layout.LayoutBackend
import loader.EngineLoader
import location.ProviderChangeReceiver
import logging.CameraLogger
import mac.CmacKey
import mac.CmacParameters
import mac.CmacVariant
import mac.HmacKey
import mac.HmacParameters
import mac.HmacVariant
import messaging.ValueHolder
import owner.ViewModelHost
import prefix.OutputPrefixes
import priority.EventPriority
import processing.Edge
import processing.FrameProcessor
import processing.OutputTask
import providers.StoreProvider
import scheduling.EventScheduler
import securestorage.BiometricMigration
import securestorage.KeyNames
import securestorage.MethodCallTask
import securestorage.MethodResult
import securestorage.SecureStorage
import securestorage.StorageCallback
import securestorage.StorageOptions
import selector.ResolutionRule
import selector.ResolutionSelection
import sizes.AreaComparator
import sizes.AspectRatios
import sizes.RatioDistanceComparator
import support.ComponentFactory
import support.ExtrasBundle
import surface.OutConfig
import tasks.PendingResult
import threads.NamedThreadFactory
import time.WallClock
import transport.BackendContext
import transport.RuntimeCore
import upload.DefaultScheduler
import upload.SchedulerConfig
import upload.Uploader
import upload.WorkInitializer
import uptime.UptimeClock
import viewmodel.EmptyExtras
import viewmodel.MutableExtras
import window.LayoutInfo
import windowlayout.LayoutListener
import windowlayout.LayoutRegistry

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.text.InputType
import android.text.Selection
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.util.Rational
import android.util.Size
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo

import io.flutter.embedding.engine.FlutterJNI

import java.io.IOException
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.Signature
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.spec.AlgorithmParameterSpec
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.security.auth.x500.X500Principal

/**
 * Implements result, completer, event-stream, storage-callback, provider and key-cipher interfaces
 * at once. Which overrides do real work depends on the constructor used: get, onSuccess and
 * onFailure switch on kind, while the other overrides read fixed slots and assume the matching
 * constructor filled them.
 */
open class StorageHelper : ResultCallback, Resolver, EventStreamHandler, StorageCallback, javax.inject.Provider<Any>, com.it_nomads.fluttersecurestorage.ciphers.KeyCipher {
    @Throws(IOException::class, InvalidAlgorithmParameterException::class, KeyStoreException::class,
            NoSuchAlgorithmException::class, NoSuchProviderException::class, UnrecoverableKeyException::class,
            CertificateException::class)
    /**
     * Builds the RSA key cipher (kind 28). Its steps are to resolve the keystore alias, load the
     * Android keystore, and make sure a usable private key with a certificate sits under that
     * alias, generating a fresh pair otherwise. The alias is kept in tertiary for b, d and g.
     */
    constructor(context: Context, options: StorageOptions) {
        // primary and secondary must be assigned before getStorageKeyAlias runs, because that
        // method casts them to Context and StorageOptions.
        this.kind = 28
        this.primary = context
        this.secondary = options
        val alias = getStorageKeyAlias()
        this.tertiary = alias
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // Loading with a null parameter initialises the Android keystore provider; getKey and
        // getCertificate cannot be called on an unloaded KeyStore.
        keyStore.load(null)
        val key = keyStore.getKey(alias, null)
        if (key != null && key !is PrivateKey) {
            // An entry under this alias that is not a private key is replaced with a fresh RSA key pair
            Log.w("RSACipher18", "Alias $alias holds a ${key.javaClass.simpleName}, not a PrivateKey, " +
                    "replacing it with a fresh RSA key pair")
            keyStore.deleteEntry(alias)
            generateRsaKeyPair(context)
        } else {
            // The certificate carries the public key that d uses for wrapping, so a private key
            // without a certificate still triggers regeneration.
            val certificate = keyStore.getCertificate(alias)
            if (key == null || certificate == null) { 
                generateRsaKeyPair(context)
            }
        }
    }
    /**
     * Role selector read by onSuccess, onFailure and get. The constructors set fixed values: 28
     * for the RSA cipher, 24 for key events, 6 for layouts, 3 for camera sizes, 4 for the frame
     * buffer, 27 for ViewModels and 25 for the signature, cipher or Mac holders.
     */
    var kind: Int = 0
    /**
     * First untyped slot. Its type follows kind: for example the Context for the RSA cipher, the
     * responder array for key events, the parameters object in the key builders, or the frame
     * deque in the buffer role.
     */
    var primary: Any? = null
    /**
     * Second untyped slot. Examples are the StorageOptions for the RSA cipher, the
     * redispatched-event set for key events, the key material in the key builders, or the
     * continuation in storage callbacks.
     */
    var secondary: Any? = null
    /**
     * Third untyped slot. Examples are the keystore alias, the ViewDelegate, the optional ID
     * requirement in the key builders, or the SecureStorage and method-call task in storage
     * callbacks.
     */
    var tertiary: Any? = null

    /**
     * Sets only kind and leaves all three slots null; getInstance uses this with kind 23 and then
     * fills the slots by hand.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Generic form used for continuations and providers. onSuccess, onFailure and get read the
     * slots according to the kind passed here.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    // Same fields as the four-argument form, but the first argument goes to tertiary
    constructor(tertiary: Any?, primary: Any?, secondary: Any?, kind: Int, unused: Boolean) {
        this.kind = kind
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * ViewModel lookup role (kind 27). getViewModel reads the store from primary, the factory from
     * secondary and the default creation extras from tertiary.
     */
    constructor(store: androidx.lifecycle.ViewModelStore, factory: androidx.lifecycle.Y_2, defaultCreationExtras: ExtrasBundle) {
        this.kind = 27
        this.primary = store
        this.secondary = factory
        this.tertiary = defaultCreationExtras
    }

    /**
     * Frame buffer role (kind 4). primary is a deque sized for three frames, secondary is a plain
     * object used only as the monitor for enqueue and removeOldest, and tertiary is the discard
     * listener that decides whether evicted frames get closed.
     */
    constructor(discardListener: DiscardListener) {
        this.kind = 4
        this.secondary = Any()
        this.primary = ArrayDeque<Any>(3)
        this.tertiary = discardListener
    }

    /**
     * Same as the three-argument form with empty default extras, so created models receive only
     * the key entry that getViewModel adds.
     */
    constructor(store: androidx.lifecycle.ViewModelStore, factory: androidx.lifecycle.Y_2) : this(store, factory, EmptyExtras.INSTANCE)

    /**
     * Camera size role (kind 3). secondary becomes the reference aspect ratio used by
     * selectOutputSizes, and tertiary is a LegacySizeSorter built with the same ratio.
     */
    constructor(cameraInfo: androidx.camera.core.impl.CameraInfoInternal, targetSize: Size?) {
        this.kind = 3
        this.primary = cameraInfo
        cameraInfo.a()
        cameraInfo.b()
        val rational: Rational?
        if (targetSize != null) {
            rational = Rational(targetSize.width, targetSize.height)
        } else {
            // Without a target, the ratio comes from the JPEG size that AreaComparator(false)
            // ranks as the maximum. If no JPEG sizes exist, the ratio stays null and
            // selectOutputSizes then treats the orientation as landscape.
            val list = cameraInfo.d(ImageFormat.JPEG) as List<Size>
            if (list.isEmpty()) {
                rational = null
            } else {
                val largest = Collections.max(list, AreaComparator(false)) as Size
                rational = Rational(largest.width, largest.height)
            }
        }
        this.secondary = rational
        this.tertiary = LegacySizeSorter(cameraInfo, rational)
    }

    /**
     * Surface-output role (kind 5). sendSurfaceOutput passes the camera in secondary into each
     * output spec whenever the input edge has a camera transform.
     */
    constructor(camera: androidx.camera.core.impl.CameraInternal, processor: FrameProcessor) {
        this.kind = 5
        this.secondary = camera
        this.primary = processor
    }

    /**
     * Pulls the store, factory and extras out of the owner and delegates to the kind 27
     * constructor.
     */
    constructor(owner: ViewModelHost) : this(owner.getStore(), owner.getFactory(), owner.getExtras())

    /**
     * Key-event role (kind 24). secondary tracks events currently being redispatched, tertiary is
     * the host view, and primary holds the responders that handleKeyEvent fans each event out to.
     */
    constructor(source: ViewDelegate) {
        this.kind = 24
        this.secondary = HashSet<KeyEvent>()
        this.tertiary = source
        val view = source as FlutterHostView
        // Exactly two responders are created here, so every PendingEvent built in handleKeyEvent
        // starts with an unreplied count of 2 for instances made by this constructor.
        this.primary = arrayOf<KeyResponder>(
            ChannelKeyResponder(view.binaryMessenger),
            CompositeHandler(ValueHolder(view.binaryMessenger))
        )
        // Registers this instance as the handler of the keyboard channel on the same binary
        // messenger the responders use.
        KeyboardChannel(view.binaryMessenger).handler = this
    }

    /**
     * The three kind-25 constructors each put their object in a different slot and null the other
     * two, so the single non-null slot tells which of signature, cipher or Mac was supplied.
     */
    constructor(signature: Signature) {
        this.kind = 25
        this.primary = signature
        this.secondary = null
        this.tertiary = null
    }

    constructor(cipher: Cipher) {
        this.kind = 25
        this.secondary = cipher
        this.primary = null
        this.tertiary = null
    }

    constructor(mac: Mac) {
        this.kind = 25
        this.tertiary = mac
        this.secondary = null
        this.primary = null
    }

    /**
     * Layout role (kind 6). The ReentrantLock in secondary guards the WeakHashMap in tertiary,
     * which remembers the last layout per activity without keeping activities from being
     * collected.
     */
    constructor(backend: LayoutBackend) {
        this.kind = 6
        this.primary = backend
        this.secondary = ReentrantLock()
        this.tertiary = WeakHashMap<Activity, LayoutInfo>()
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(keySize: Int) {
        if (keySize != 16 && keySize != 32) {
            throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", keySize * 8))
        }
        this.primary = keySize
    }
    
    @Throws(GeneralSecurityException::class)
    fun setTagSize(tagSize: Int) {
        if (tagSize < 10 || 16 < tagSize) {
            throw GeneralSecurityException("Invalid tag size for AesCmacParameters: $tagSize")
        }
        this.secondary = tagSize
    }
    
    /**
     * Rejects null eagerly, so buildBackendContext only reports a missing backendName when this
     * setter was never called.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        this.tertiary = backendName
    }
    
    /**
     * Changes the process default locale and the locale in the configuration object of the Context
     * in primary. generateRsaKeyPair calls this around key generation and again in its finally
     * block.
     */
    fun setLocale(locale: Locale) {
        Locale.setDefault(locale)
        val context = this.primary as Context
        val conf: Configuration = context.resources.configuration
        conf.setLocale(locale)
        context.createConfigurationContext(conf)
    }
    
    @Throws(Exception::class)
    override fun b(wrappedKey: ByteArray?): Key {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = this.tertiary as String?
        val rsaKey = keyStore.getKey(alias, null) ?: throw Exception("No key found under alias: " + alias)
        if (rsaKey !is PrivateKey) {
            throw Exception("Not an instance of a PrivateKey")
        }
        val cipher: Cipher = getRsaCipher()
        cipher.init(Cipher.UNWRAP_MODE, rsaKey, getAlgorithmParameterSpec())
        // The result is rebuilt as an AES secret key; the recovery code in onSuccess kind 11 only
        // accepts results whose encoded form is 16 bytes long.
        return cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY)
    }
    
    @Throws(Exception::class)
    override fun d(key: Key): ByteArray {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = this.tertiary as String?
        val rsaCert = keyStore.getCertificate(alias) ?: throw Exception("No certificate found under alias: " + alias)
        val rsaKey = rsaCert.publicKey ?: throw Exception("No key found under alias: " + alias)
        val cipher: Cipher = getRsaCipher()
        cipher.init(Cipher.WRAP_MODE, rsaKey, getAlgorithmParameterSpec())
        return cipher.wrap(key)
    }
    
    /**
     * Registers a receiver for location-provider change broadcasts and forwards them to the
     * emitter. Without a Context in secondary it does nothing, and the receiver is kept in
     * tertiary so stopListening can unregister it.
     */
    override fun startListening(arguments: Any?, events: EventEmitter) {
        if (this.secondary as Context? == null) { return }
        val filter = IntentFilter("android.location.PROVIDERS_CHANGED")
        filter.addAction("android.intent.action.PROVIDER_CHANGED")
        val receiver = ProviderChangeReceiver(events)
        this.tertiary = receiver
        val context = this.secondary as Context
        // On API 33 and later, registering a receiver requires an explicit export flag, so
        // RECEIVER_EXPORTED is passed. Older releases take flags 0 through the same five-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, null, null, Context.RECEIVER_EXPORTED)
            return
        }
        context.registerReceiver(receiver, filter, null, null, 0)
    }
    
    /**
     * Does nothing when there is no Context or when startListening never stored a receiver.
     */
    override fun stopListening() {
        if (this.secondary != null) {
            val receiver = this.tertiary as ProviderChangeReceiver?
            if (receiver != null) {
                (this.secondary as Context).unregisterReceiver(receiver)
            }
        }
    }
    
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    override fun g() {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        keyStore.deleteEntry(this.tertiary as String?)
    }
    
    /**
     * Continuation entry point, switched on kind. Kind 0 forwards a pending result, 11 finishes
     * storage setup, 12 installs the chosen preferences, 13 stores a relocated biometric key, 14
     * finishes a biometric migration, and any other kind answers a storage method call.
     */
    override fun onSuccess(result: Any?) {
        when (this.kind) {
          0 -> {
              val completer = this.secondary as Completer
              val executor = Executing.direct()
              // Propagates the pending result in primary into the completer in secondary on a
              // direct executor, so the completer is settled on the calling thread.
              FutureUtils.propagate(true, this.primary as PendingResult, completer, executor)
              return
          }
          // Storage setup continuation. tertiary is the SecureStorage, primary the StorageOptions
          // and secondary the continuation to notify once preferences and cipher are chosen.
          11 -> {
              val secureStorage = this.tertiary as SecureStorage
              val options = this.primary as StorageOptions
              val preferencesFilename = options.getSharedPreferencesName()
              val context = secureStorage.context
              // previousPrefs is the plain preferences file that the kind 12 continuation installs
              // when custom ciphers are used.
              val previousPrefs = context.getSharedPreferences(preferencesFilename, 
                      Context.MODE_PRIVATE)
              // storage.first and storage.second are both read as SharedPreferences below when
              // checking the migration flag.
              val storage = CompositeHandler(context, options.getSharedPreferencesName())
              
              // Initialize all available ciphers
              val cipherSpecs = com.it_nomads.fluttersecurestorage.ciphers.h_2.a
              val availableCiphers: Array<com.it_nomads.fluttersecurestorage.ciphers.KeyCipherAlgorithm> = Array(cipherSpecs.size) { index ->
                  com.it_nomads.fluttersecurestorage.ciphers.KeyCipherAlgorithm(cipherSpecs[index], context)
              }
              
              // The namespace string is the preferences file name, which gives the namespaced key
              // file its name: FlutterSecureKeyStorage followed by a colon and the namespace.
              val namespace: String = options.getSharedPreferencesName()

              // Wrapped keys may sit under the other key-storage file; the one that is not read
              // from is where a recovered key is written to
              val fssPrefs = context.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE)
              val namespacePrefs = context.getSharedPreferences("FlutterSecureKeyStorage:$namespace", Context.MODE_PRIVATE)
              val lightPrefs: SharedPreferences
              val megaPrefs: SharedPreferences
              val storageOptions: StorageOptions
              // The derived storageOptions describe the source location and are used only to
              // unwrap. With the default namespace, the namespace entry is removed and keys are
              // read from the plain key file into the namespaced one. Otherwise the namespace is
              // added and keys move from the namespaced file into the plain one. Rewrapping at the
              // target uses the unmodified options.
              if (options.usesDefaultNamespace()) {
                  val map = HashMap<Any?, Any?>(options.rawOptions)
                  map.remove("storageNamespace")
                  storageOptions = StorageOptions(map)
                  lightPrefs = fssPrefs
                  megaPrefs = namespacePrefs
              } else {
                  val map = HashMap<Any?, Any?>(options.rawOptions)
                  map.put("storageNamespace", namespace)
                  storageOptions = StorageOptions(map)
                  lightPrefs = namespacePrefs
                  megaPrefs = fssPrefs
              }

              val keyNames = com.it_nomads.fluttersecurestorage.ciphers.h_2.b
              var keysExist = false
              // Recovery runs only when the target file holds none of the key names, so an
              // existing wrapped key at the target is never overwritten.
              for (key in keyNames) {
                  if (megaPrefs.contains(key)) {
                      keysExist = true
                      break
                  }
              }
              if (!keysExist) {
                  val keyPrefix = options.keyPrefix
                  // Recovery also requires h_2.c to return non-null for this context, namespace
                  // and prefix; otherwise the code goes straight to the migration-flag check.
                  if (com.it_nomads.fluttersecurestorage.ciphers.h_2.c(context, namespace, keyPrefix) != null) {
                      // Every cipher is tried for each key name present in the source. A failure
                      // is logged and the next cipher is tried, and the first success breaks out
                      // of both loops, so at most one wrapped key is moved per setup.
                      moveKeys@ for (key in keyNames) {
                          if (lightPrefs.contains(key)) {
                              for (c in availableCiphers) {
                                  try {
                                      // Flag 0 is Base64.DEFAULT. A missing string or malformed
                                      // base64 throws here and is handled like any other failed
                                      // attempt.
                                      val encryptedKey = Base64.decode(lightPrefs.getString(key, null), 0)
                                      val decryptedKey = c.a(storageOptions).b(encryptedKey)
                                      val encoded = decryptedKey.encoded

                                      // Exit early if the wrapped AES key didn't decrypt to a real key
                                      if (!(encoded != null && encoded.size == 16)) {
                                          // Only 16-byte results pass this check, so a 32-byte key
                                          // is rejected here as well and the next cipher is tried.
                                          throw Exception("Unwrapped key is not AES-key-shaped (${if (encoded == null) "null" else "${encoded.size} bytes"}); likely the wrong RSA algorithm")
                                      }

                                      // Exit early if we know the unwrapped key is the wrong key
                                      if (!com.it_nomads.fluttersecurestorage.ciphers.h_2.b(context, namespace, keyPrefix, encoded)) {
                                          throw Exception("Unwrapped key does not decrypt this instance's own data; likely a different instance's key under the same preference name")
                                      }

                                      // The recovered key is rewrapped with the unmodified
                                      // options, meaning the target location's cipher, before
                                      // being written as base64 to megaPrefs with an asynchronous
                                      // apply.
                                      val encryptedWithNewLib = c.a(options).d(decryptedKey)
                                      megaPrefs.edit()
                                          .putString(key, Base64.encodeToString(encryptedWithNewLib, Base64.DEFAULT)).apply()
                                      Log.i("LegacyNamespaceKeyRecovery", "Moved wrapped key for namespace '$namespace'")
                                      break@moveKeys
                                  } catch (t: Throwable) {
                                      // VirtualMachineError, such as running out of memory, is
                                      // rethrown so it is not swallowed as a routine failed
                                      // attempt; everything else is logged and the loop moves on.
                                      if (t is VirtualMachineError) {
                                          throw t
                                      }

                                      Log.w("LegacyNamespaceKeyRecovery", "Could not move wrapped key for namespace '$namespace'", t)
                                  }
                              }
                          }
                      }
                  }
              }

              val currentPrefs = storage.first as SharedPreferences
              // The flag is read from the first file when it holds the key at all, even if the
              // value there is false. Only when the key is absent is the second file consulted,
              // defaulting to false.
              val alreadyMigrated = if (currentPrefs.contains("ENCRYPTED_PREFERENCES_MIGRATED")) {
                  currentPrefs.getBoolean("ENCRYPTED_PREFERENCES_MIGRATED", false)
              } else {
                  (storage.second as SharedPreferences).getBoolean("ENCRYPTED_PREFERENCES_MIGRATED", false)
              }
              
              // Continuation that receives onSuccess or onFailure once this setup decides which
              // preferences and cipher to use.
              val cont: StorageHelper = this.secondary as StorageHelper
              val useEncryptedPrefs = options.useEncryptedSharedPreferences
              
              // Check EncryptedSharedPreferences data for migration
              if (!alreadyMigrated && !options.skipMigrationCheck) {
                  var encryptedPrefs: LegacyEncryptedPreferences? = null
                  var containsData = false
                  var initException: Exception? = null

                  try {
                      encryptedPrefs = secureStorage.openEncryptedPreferences(context)
                      containsData = secureStorage.hasData(encryptedPrefs)
                  } catch (t: java.lang.Exception) {
                      initException = t
                  }
                  
                  if (initException == null) {
                      val migrateOnAlgorithmChange = options.migrateOnAlgorithmChange
                      if (containsData) {
                          try {
                              Log.w("FlutterSecureStorage", "Found data in EncryptedSharedPreferences (deprecated)")
                              Log.w("FlutterSecureStorage", "EncryptedSharedPreferences is DEPRECATED and will be removed in a later version")
                              Log.w("FlutterSecureStorage", "The Jetpack Security library has been deprecated by Google.")
                              
                              // With data present and automatic migration disabled, the only way
                              // forward is to keep the encrypted preferences as the store, which
                              // requires encryptedSharedPreferences to be enabled. Otherwise setup
                              // fails with an explanatory error.
                              if (!migrateOnAlgorithmChange) {
                                  // Explicit opt-out of automatic migration
                                  Log.w("FlutterSecureStorage", "Data found in EncryptedSharedPreferences, but migrateOnAlgorithmChange is set to false.")
                                  Log.w("FlutterSecureStorage", "Set migrateOnAlgorithmChange=true to migrate to custom cipher storage.")
                                  
                                  if (useEncryptedPrefs) {
                                      Log.i("FlutterSecureStorage", "Using EncryptedSharedPreferences (migration disabled).")
                                      // Stored values are then returned unmodified by the read
                                      // branch below, because its decryption runs only when
                                      // encrypted preferences are off or migration is on.
                                      secureStorage.preferences = encryptedPrefs
                                      cont.onSuccess(null)
                                      return
                                  }
                                  Log.e("FlutterSecureStorage", "Data exists in EncryptedSharedPreferences but encryptedSharedPreferences=false and migrateOnAlgorithmChange=false.")
                                  Log.e("FlutterSecureStorage", "Either set encryptedSharedPreferences=true to use the old data, or set migrateOnAlgorithmChange=true to migrate it.")
                                  cont.onFailure(Exception("EncryptedSharedPreferences data found but migration is disabled. Set migrateOnAlgorithmChange=true to migrate."))
                                  return
                              }
                              
                              // Perform migration to custom cipher storage
                              Log.i("FlutterSecureStorage", "Migrating data from EncryptedSharedPreferences to custom cipher storage...")

                              if (useEncryptedPrefs) {
                                  Log.w("FlutterSecureStorage", "Your data will be automatically migrated. You can safely remove encryptedSharedPreferences from your config after migration.")
                              }
                              
                              Log.i("FlutterSecureStorage", "Migrating data from EncryptedSharedPreferences to selected custom cipher storage...")
                              
                              // The migration completes asynchronously
                              secureStorage.initStorageCipher(storage, TaskBundle(secureStorage, encryptedPrefs, previousPrefs, storage, cont, 6))
                              return
                          } catch (e: java.lang.Exception) {
                              initException = e
                          }
                      } else {
                          try {
                              Log.d("FlutterSecureStorage", "No data found in EncryptedSharedPreferences.")
                              // With no legacy data, encrypted preferences are kept only when
                              // requested and migration is off; every other combination falls
                              // through to the custom cipher path.
                              if (useEncryptedPrefs && !migrateOnAlgorithmChange) {
                                  Log.w("FlutterSecureStorage", "Using EncryptedSharedPreferences (deprecated). Consider migrating to custom ciphers.")
                                  secureStorage.preferences = encryptedPrefs
                                  cont.onSuccess(null)
                                  return
                              }
                          } catch (e: java.lang.Exception) {
                              initException = e
                          }
                      }
                  }
                  if (initException != null) {
                      Log.e("FlutterSecureStorage", "EncryptedSharedPreferences initialization failed. Falling back to custom ciphers.", initException)
                  }
              }
              
              // Reached when the legacy branches did not install preferences. The kind 12
              // continuation built here has SecureStorage in tertiary, previousPrefs in primary
              // and cont in secondary, matching what the kind 12 branch reads.
              if (secureStorage.preferences == null) {
                  if (useEncryptedPrefs && alreadyMigrated) {
                      Log.i("FlutterSecureStorage", "Data already migrated, encryptedSharedPreferences ignored and can be safely removed.")
                  }
                  
                  // Use custom ciphers
                  secureStorage.initStorageCipher(storage, StorageHelper(secureStorage, previousPrefs, cont, 12, false))
              }
    
            return 
          }
          12 -> {
              // Installs the plain preferences chosen during setup, then reports success to the
              // outer continuation. A failure on this path is forwarded to the same continuation
              // by onFailure.
              val secureStorage = this.tertiary as SecureStorage
              secureStorage.preferences = this.primary as SharedPreferences
              (this.secondary as StorageHelper).onSuccess(null)
              return
          }
          13 -> {
              // Authentication succeeded: store the relocated biometric app key
              val relocation = this.tertiary as TaskHolder
              // primary is the Cipher released after authentication and secondary is the raw app
              // key. The encrypted key is stored as base64 under a fixed entry name in the
              // biometric key preferences file, and the relocation callback hears success or the
              // exception.
              try {
                  val context: Context = (relocation.storage as SecureStorage).context
                  val options = relocation.options as StorageOptions
                  val relocationCipher = this.primary as Cipher
                  val rawAppKey = this.secondary as ByteArray
                  val keyPrefsFilename = options.getBiometricKeyPreferencesName()
                  val prefs = context.getSharedPreferences(keyPrefsFilename, Context.MODE_PRIVATE)
                  val encrypted = relocationCipher.doFinal(rawAppKey)
                  prefs.edit()
                      .putString("BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK", Base64.encodeToString(encrypted, Base64.DEFAULT))
                      .apply()
                  Log.i("FlutterSecureStorage", "Biometric app key relocated for the new storage namespace.")
                  (relocation.callback as StorageHelper).onSuccess(null)
              } catch (e: Exception) {
                  Log.e("FlutterSecureStorage", "Failed to store relocated biometric app key", e)
                  (relocation.callback as StorageHelper).onFailure(e)
              }
              return
          }
          14 -> {
              // Second authentication succeeded: finish the biometric migration
              val migration = this.tertiary as BiometricMigration
              try {
                  // writeAll runs before storageCipher is replaced, so if writing fails the
                  // storage keeps its previous cipher and the callback receives the exception.
                  Log.d("FlutterSecureStorage", "Step 6/7: Initializing current biometric cipher...")
                  val secureStorage = migration.storage
                  val currentCipher = secureStorage.cipherFactory.e(
                      secureStorage.context,
                      this.primary as Cipher
                  )

                  Log.d("FlutterSecureStorage", "Step 7/7: Encrypting all data with current biometric cipher...")
                  val values = this.secondary as HashMap<*, *>
                  val targetPreferences = migration.targetPreferences
                  SecureStorage.writeAll(values, targetPreferences, currentCipher)
                  secureStorage.storageCipher = currentCipher

                  Log.i("FlutterSecureStorage", "Biometric\u2192Biometric migration completed! Data now uses new biometric cipher.")
                  migration.callback.onSuccess(null)

              } catch (e: Exception) {
                  Log.e("FlutterSecureStorage", "Failed to complete migration after second authentication", e)
                  migration.callback.onFailure(e)
              }
              return
          }
          else -> {
              // Method-call handler: primary is the SecureStorage, tertiary the task carrying the
              // call and its reply, and secondary the StorageOptions consulted when an exception
              // escapes.
              val secureStorage = this.primary as SecureStorage
              val methodCall = this.tertiary as MethodCallTask
              val reply = methodCall.result as MethodResult
              val call = methodCall.call as androidx.camera.core.impl.A0_2
              try {
                  when (call.K as String) {
                      "read" -> {
                          val key: String? = KeyNames.resolveKey(secureStorage, call)
                          if (!secureStorage.preferences.contains(key)) {
                              reply.success(null)
                              return
                          }
                          var decodedValue: String? = null
                          try {
                              val encrypted = secureStorage.preferences.getString(key, null)
                              val options = secureStorage.options
                              // Values are decrypted through storageCipher unless encrypted
                              // preferences are in use with migration off, in which case the
                              // stored string is returned as is. For example, with
                              // encryptedSharedPreferences true and migrateOnAlgorithmChange
                              // false, the raw string comes back.
                              if (!options.useEncryptedSharedPreferences || options.migrateOnAlgorithmChange) {
                                  if (encrypted != null) {
                                      decodedValue = secureStorage.storageCipher.e(Base64.decode(encrypted, Base64.DEFAULT)).toString(SecureStorage.CHARSET)
                                  }
                              } else {
                                  decodedValue = encrypted
                              }
                          } catch (e: Exception) {
                              // retryAfterError decides whether one retry is allowed; if not, the
                              // original exception goes to the outer catch. The retry re-reads the
                              // value and applies the same test written the other way round.
                              if (!secureStorage.retryAfterError("read", key, e)) {
                                  throw e
                              }
                              // Retry read with new storage
                              val encrypted = secureStorage.preferences.getString(key, null)
                              val options = secureStorage.options
                              if (options.useEncryptedSharedPreferences && !options.migrateOnAlgorithmChange) {
                                  decodedValue = encrypted
                              } else if (encrypted != null) {
                                  decodedValue = secureStorage.storageCipher.e(Base64.decode(encrypted, Base64.DEFAULT)).toString(SecureStorage.CHARSET)
                              }
                          }
                          reply.success(decodedValue)
                      }
                      "readAll" -> {
                          // readAll gets the same single retry as read, and a second failure
                          // propagates to the outer catch.
                          val all = try {
                              secureStorage.readAll()
                          } catch (e: Exception) {
                              if (!secureStorage.retryAfterError("readAll", null, e)) {
                                  throw e
                              }
                              // Retry readAll with new storage
                              secureStorage.readAll()
                          }
                          reply.success(all)
                      }
                      "write" -> {
                          val key = KeyNames.resolveKey(secureStorage, call)
                          val value = (call.L as Map<*, *>).get("value") as String?
                          if (value == null) {
                              reply.error("null", null, null)
                              return
                          }
                          try {
                              secureStorage.write(key, value)
                          } catch (firstError: Exception) {
                              if (!secureStorage.retryAfterError("write", key, firstError)) {
                                  throw firstError
                              }
                              // Retry write with new storage
                              secureStorage.write(key, value)
                          }
                          reply.success(null)
                      }
                      "delete" -> {
                          val key = KeyNames.resolveKey(secureStorage, call)
                          // Removal uses apply, so the change is in memory at once and written to
                          // disk asynchronously; delete and deleteAll have no retry.
                          val edit: SharedPreferences.Editor = secureStorage.preferences.edit()
                          edit.remove(key)
                          edit.apply()
                          reply.success(null)
                      }
                      "deleteAll" -> {
                          val edit: SharedPreferences.Editor = secureStorage.preferences.edit()
                          edit.clear()
                          edit.apply()
                          reply.success(null)
                      }
                      "containsKey" -> {
                          val key = KeyNames.resolveKey(secureStorage, call)
                          reply.success(secureStorage.preferences.contains(key))
                      }
                      "isDeviceSecure" -> reply.success(secureStorage.isDeviceSecure())
                      "isBiometricAvailable" -> {
                          var available = false
                          // From API 30, availability needs both a successful canAuthenticate and
                          // a secure device. The authenticator set is strong biometrics only, or
                          // strong biometrics plus device credential, depending on
                          // strongBiometricOnly. Earlier releases report just whether the device
                          // is secure.
                          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                              val biometricManager = secureStorage.context.getSystemService(BiometricManager::class.java) as BiometricManager?
                              if (biometricManager != null) {
                                  val authenticators = if (secureStorage.options.strongBiometricOnly) {
                                      BiometricManager.Authenticators.BIOMETRIC_STRONG
                                  } else {
                                      BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL
                                  }
                                  val canAuth = biometricManager.canAuthenticate(authenticators)
                                  available = canAuth == BiometricManager.BIOMETRIC_SUCCESS && secureStorage.isDeviceSecure()
                              }
                          } else {
                              available = secureStorage.isDeviceSecure()
                          }
                          reply.success(available)
                      }
                      else -> reply.notImplemented()
                  }
              } catch (e: Exception) {
                  // With resetOnError, any failure clears every stored entry and reports success
                  // with a message string rather than an error. Only a failure while clearing
                  // reaches the task as an error.
                  if ((this.secondary as StorageOptions).resetOnError) {
                      try {
                          val editor = secureStorage.preferences.edit()
                          editor.clear()
                          editor.apply()
                          reply.success("Data has been reset")
                      } catch (e2: Exception) {
                          methodCall.fail(e2)
                      }
                  } else {
                      methodCall.fail(e)
                  }
              }
              return 
          }
        }
    }
    
    /**
     * A cancellation completes the completer in secondary exceptionally, with a message built from
     * the tag in tertiary, for example "load cancelled.". Any other error completes it with null
     * instead of an exception.
     */
    override fun onError(exception: Throwable) {
        if (exception is CancellationException) {
            val completer = this.secondary as Completer
            val tag = tertiary as String
            Conditions.checkState(null, completer.setException(FutureCancelledException(tag + " cancelled.", exception)))
            return
        }
        val completer = this.secondary as Completer
        completer.set(null)
    }
    
    /**
     * Returns false for an event this instance is redispatching, which lets the platform handle it
     * normally instead of looping back here. Otherwise it fans the event out to every responder
     * and claims it by returning true.
     */
    fun handleKeyEvent(keyEvent: KeyEvent): Boolean {
        if ((this.secondary as HashSet<KeyEvent>).remove(keyEvent)) {
            return false
        }
        val responders = this.primary as Array<KeyResponder>
        if (responders.size > 0) {
            // Tracks the replies of all responders for this event
            val pendingEvent = PendingEvent()
            pendingEvent.manager = this
            pendingEvent.unrepliedCount = (this.primary as Array<KeyResponder>).size
            pendingEvent.dispatched = false
            pendingEvent.event = keyEvent
            for (responder in responders) {
                val callback = ReplyCallback()
                callback.pending = pendingEvent
                callback.called = false
                responder.handleEvent(keyEvent, callback)
            }
        } else {
            redispatchKeyEvent(keyEvent)
        }
        return true
    }
    
    /**
     * Handles an event no responder claimed. Text input gets first chance when a connection is
     * accepting text and the event is a key-down; anything still unhandled goes to the root view.
     */
    fun redispatchKeyEvent(keyEvent: KeyEvent) {
        val source = this.tertiary as ViewDelegate?
        if (source != null) {
            val view = source as FlutterHostView
            val textInput = view.textInputPlugin
            var dispatched = false
            if (textInput.b.isAcceptingText) {
                val connection = textInput.j
                if (connection != null && keyEvent.action == KeyEvent.ACTION_DOWN) {
                    val keyCode = keyEvent.keyCode
                    // Left and right go to d, and up and down go to e. true is passed for left and
                    // up, and the shift state is passed along.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        dispatched = connection.d(true, keyEvent.isShiftPressed)
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        dispatched = connection.d(false, keyEvent.isShiftPressed)
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        dispatched = connection.e(true, keyEvent.isShiftPressed)
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        dispatched = connection.e(false, keyEvent.isShiftPressed)
                    } else {
                        val editor = connection.e
                        val keyCode2 = keyEvent.keyCode
                        // Enter on a single-line field triggers the editor action taken from
                        // imeOptions masked with IME_MASK_ACTION instead of inserting text.
                        if ((keyCode2 == KeyEvent.KEYCODE_ENTER || keyCode2 == KeyEvent.KEYCODE_NUMPAD_ENTER) && (editor.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
                            connection.performEditorAction(editor.imeOptions and EditorInfo.IME_MASK_ACTION)
                            dispatched = true
                        } else {
                            val text: SpannableStringBuilder = connection.d
                            val selectionStart = Selection.getSelectionStart(text)
                            val selectionEnd = Selection.getSelectionEnd(text)
                            val unicodeChar = keyEvent.unicodeChar
                            // Typing replaces the selection with the character and puts the caret
                            // after it. For example, with "abcdefg" and selection 5..2, min 2 and
                            // max 5 delete "cde", "x" goes in at 2 to give "abxfg", and the caret
                            // lands at 3. Events with unicodeChar 0 are left for the root view.
                            if (selectionStart >= 0 && selectionEnd >= 0 && unicodeChar != 0) {
                                val min = Math.min(selectionStart, selectionEnd)
                                val max = Math.max(selectionStart, selectionEnd)
                                connection.beginBatchEdit()
                                if (min != max) {
                                    text.delete(min, max)
                                }
                                val sb = unicodeChar.toChar().toString()
                                text.insert(min, sb)
                                val offset = min + 1
                                connection.setSelection(offset, offset)
                                connection.endBatchEdit()
                                dispatched = true
                            }
                        }
                    }
                }
            }
            // The event is marked before dispatch so handleKeyEvent can recognise it on the way
            // back and remove it. If it is still in the set afterwards, something consumed it
            // before this manager saw it, which is logged, and the entry is removed either way.
            if (!dispatched) {
                val redispatched = this.secondary as HashSet<KeyEvent>
                redispatched.add(keyEvent)
                view.rootView.dispatchKeyEvent(keyEvent)
                if (redispatched.remove(keyEvent)) {
                    Log.w("KeyboardManager", "A redispatched key event was consumed before reaching KeyboardManager")
                }
            }
        }
    }
    
    /**
     * Records the activity's new layout under the lock and returns early when it equals the stored
     * one. Listeners are then notified outside the lock, and only those registered for the same
     * activity are called.
     */
    fun onLayoutChanged(activity: Activity, newLayout: LayoutInfo) {
        val lock = this.secondary as ReentrantLock
        lock.lock()
        val layouts = this.tertiary as WeakHashMap<Activity, LayoutInfo>
        try {
            if (newLayout == layouts[activity]) {
                return
            }
            layouts.put(activity, newLayout)
        } finally {
            lock.unlock()
        }
        val globalRegistry = this.primary as LayoutBackend
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
        // notification do not disturb this loop.
        val globalListeners = (globalRegistry.registry as LayoutRegistry).listeners as CopyOnWriteArrayList<LayoutListener>
        for (listener in globalListeners) {
            if (listener.activity != activity) {
                continue
            }
            listener.lastLayout = newLayout
            listener.consumer.accept(newLayout)
        }
    }

    /**
     * Failure routing by kind: 14 wraps the error as a cancelled migration, 13 logs and forwards
     * to the relocation callback, 12 and 11 forward to the continuation in secondary, and any
     * other kind fails the method-call task in tertiary.
     */
    override fun onFailure(asyncError: Exception) {
        val context = kind
        if (context != 14) {
            if (context != 13) {
                if (context != 12) {
                    if (context != 11) {
                        (this.tertiary as MethodCallTask).fail(asyncError)
                        return 
                    }
                    (this.secondary as StorageHelper).onFailure(asyncError)
                    return 
                }
                (this.secondary as StorageHelper).onFailure(asyncError)
                return 
            }
            Log.e("FlutterSecureStorage", "Authentication failed while relocating biometric app key (new location)", asyncError)
            val kRelocationErrorCallback = this.tertiary as TaskHolder
            (kRelocationErrorCallback.callback as StorageHelper).onFailure(asyncError)
            return 
        }
        Log.e("FlutterSecureStorage", "Second biometric authentication failed for migration", asyncError)
        val migration = this.tertiary as BiometricMigration
        val wrappedError = Exception("Migration cancelled: Second biometric authentication failed", asyncError)
        migration.callback.onFailure(wrappedError)
        return
    }

    companion object {
        @JvmField
        var instance: StorageHelper? = null

        @JvmStatic
        fun getInstance(): StorageHelper {
            if (instance == null) {
                val componentFactory = ComponentFactory(5)
                val threadFactory = NamedThreadFactory()
                threadFactory.count = 0
                val executorService = Executors.newCachedThreadPool(threadFactory)
                val jni = FlutterJNI()
                val loader = EngineLoader()
                loader.initialized = false
                loader.jni = jni
                loader.executor = executorService
                val injector = StorageHelper(23)
                injector.primary = loader
                injector.secondary = componentFactory
                injector.tertiary = executorService
                instance = injector
            }
            return instance!!
        }

        @JvmStatic
        fun keepSizesAtLeast(sizes: MutableList<Size>, minSize: Size, strictly: Boolean) {
            val sizesToRemove = ArrayList<Size>()
            for (i in sizes.indices.reversed()) {
                val s = sizes[i]
                if (s.width >= minSize.width && s.height >= minSize.height) {
                    break
                }
                sizesToRemove.add(0, s)
            }
            // removeAll drops every element equal to a collected size, including equal sizes
            // earlier in the list that the walk never reached.
            sizes.removeAll(sizesToRemove)
            Collections.reverse(sizes)
            if (strictly) {
                sizes.addAll(sizesToRemove)
            }
        }

        @JvmStatic
        fun groupSizesByRatio(sizes: ArrayList<Size>): HashMap<Rational, ArrayList<Size>> {
            val map = HashMap<Rational, ArrayList<Size>>()
            for (ratio in filterUniqueAspectRatios(sizes)) {
                map[ratio] = ArrayList()
            }
            for (size in sizes) {
                for (ratio in map.keys) {
                    if (AspectRatios.hasMatchingRatio(ratio, size)) {
                        map[ratio]!!.add(size)
                    }
                }
            }
            return map
        }

        @JvmStatic
        fun filterUniqueAspectRatios(sizes: ArrayList<Size>): ArrayList<Rational> {
            val ratios = ArrayList<Rational>()
            ratios.add(AspectRatios.RATIO_4_3)
            ratios.add(AspectRatios.RATIO_16_9)
            for (s in sizes) {
                val ratio = Rational(s.width, s.height)
                if (ratios.contains(ratio)) {
                    continue
                }
                var same = false
                for (r in ratios) {
                    if (AspectRatios.hasMatchingRatio(r, s)) {
                        same = true
                        break
                    }
                }
                if (!same) {
                    ratios.add(ratio)
                }
            }
            return ratios
        }

        @JvmStatic
        fun keepSizesAtMost(sizes: MutableList<Size>, maxSize: Size, strictly: Boolean) {
            val sizesToRemove = ArrayList<Size>()
            for (i in sizes.indices) {
                val s = sizes[i]
                if (s.width <= maxSize.width && s.height <= maxSize.height) {
                    break
                }
                sizesToRemove.add(0, s)
            }
            sizes.removeAll(sizesToRemove)
            if (strictly) {
                sizes.addAll(sizesToRemove)
            }
        }

        @JvmStatic
        fun aspectRatioForTarget(target: Int, landscape: Boolean): Rational? {
            when (target) {
                -1 -> return null
                0 -> return if (landscape) AspectRatios.RATIO_4_3 else AspectRatios.RATIO_3_4
                1 -> return if (landscape) AspectRatios.RATIO_16_9 else AspectRatios.RATIO_9_16
                else -> {
                    CameraLogger.error("SupportedOutputSizesCollector", "Undefined target aspect ratio: $target")
                    return null
                }
            }
        }
    }

    /**
     * Produces the ordered output sizes for a use case. A custom size list in the config is
     * returned as given. Otherwise candidates come from per-format sizes or the camera, then go
     * through the legacy path when no resolution selector is set, or the selector path.
     */
    fun selectOutputSizes(config: androidx.camera.core.impl.UseCaseConfig): ArrayList<Size> {
        val implConfig = config as androidx.camera.core.impl.ImageOutputConfig
        val customSizes = implConfig.h(androidx.camera.core.impl.ImageOutputConfig.w, null) as List<Size>?
        val customSizeList = if (customSizes != null) ArrayList(customSizes) else null

        if (customSizeList != null) {
            return customSizeList
        }

        val resolutionSelector = implConfig.h(androidx.camera.core.impl.ImageOutputConfig.v, null) as ResolutionSelection?
        val formatSizes = implConfig.h(androidx.camera.core.impl.ImageOutputConfig.u, null) as List<*>?
        val format: Int = config.o()

        // Sizes supplied for this format take precedence over the camera's own list
        var formatSizeArray: Array<Size>? = null
        // The first pair whose format matches supplies the size array; when none matches, the
        // camera info's list for the format is used.
        if (formatSizes != null) {
            for (item in formatSizes) {
                val pair = item as Pair<*, *>
                if ((pair.first as Int) == format) {
                    formatSizeArray = pair.second as Array<Size>
                    break
                }
            }
        }
        val formatSizeList: List<Size>? = if (formatSizeArray == null) null else Arrays.asList(*formatSizeArray)
        val allSizes: List<Size> = formatSizeList ?: (primary as androidx.camera.core.impl.CameraInfoInternal).d(format) as List<Size>
        val sizes = ArrayList<Size>(allSizes)
        Collections.sort(sizes, AreaComparator(true))
        if (sizes.isEmpty()) {
            CameraLogger.warn("SupportedOutputSizesCollector", "The retrieved supported resolutions from camera info internal is empty. Format is $format.")
        }

        // Legacy path: filter by area between a minimum and maximum, work out a target ratio and
        // size, then order sizes by ratio closeness.
        if (resolutionSelector == null) {
            val sorter = tertiary as LegacySizeSorter
            if (sizes.isEmpty()) {
                return sizes
            }
            val sortedSizes = ArrayList<Size>(sizes)
            Collections.sort(sortedSizes, AreaComparator(true))
            val candidates = ArrayList<Size>()
            val legacyConfig = config as androidx.camera.core.impl.ImageOutputConfig
            val requestedMaxSize = legacyConfig.h(androidx.camera.core.impl.ImageOutputConfig.t, null) as Size?
            val largestSize = sortedSizes[0]
            // The requested max applies only when it is smaller in area than element 0. For
            // example, element 0 at 4000x3000 with a requested 1920x1080 gives 1920x1080, while a
            // requested 8000x6000 keeps element 0.
            val maxSize: Size = if (requestedMaxSize != null) {
                if (SizeUtil.getArea(largestSize) < requestedMaxSize.height * requestedMaxSize.width) largestSize else requestedMaxSize
            } else {
                largestSize
            }
            var targetSize = sorter.getTargetSize(legacyConfig)
            var minSize = SizeUtil.DEFAULT_MIN_SIZE
            val minArea = SizeUtil.getArea(minSize)
            // The default minimum is dropped entirely when even maxSize is below it, and is
            // lowered to the target size when the target is smaller. Either way, small requested
            // sizes are not filtered out.
            if (SizeUtil.getArea(maxSize) < minArea) {
                minSize = SizeUtil.EMPTY_SIZE
            } else if (targetSize != null) {
                if (targetSize.height * targetSize.width < minArea) {
                    minSize = targetSize
                }
            }
            for (size in sortedSizes) {
                if (SizeUtil.getArea(size) <= maxSize.width * maxSize.height) {
                    if (size.height * size.width >= SizeUtil.getArea(minSize) && !candidates.contains(size)) {
                        candidates.add(size)
                    }
                }
            }
            // An empty candidate list is an error, and the message lists both bounds and the full
            // sorted input to show which filter removed everything.
            if (candidates.isEmpty()) {
                throw IllegalArgumentException("All supported output sizes are filtered out according to current resolution selection settings. \nminSize = "
                        + minSize + "\nmaxSize = " + maxSize + "\ninitial size list: " + sortedSizes)
            }
            val aspectRatioOption = androidx.camera.core.impl.ImageOutputConfig.n
            val targetRatio: Rational?
            if (legacyConfig.d(aspectRatioOption)) {
                targetRatio = aspectRatioForTarget(legacyConfig.a(aspectRatioOption) as Int, sorter.sensorLandscape)
            } else {
                val resolution = sorter.getTargetSize(legacyConfig)
                if (resolution != null) {
                    // Prefer a known ratio that matches the target resolution
                    var matchingRatio: Rational? = null
                    for (ratio in filterUniqueAspectRatios(candidates)) {
                        if (AspectRatios.hasMatchingRatio(ratio, resolution)) {
                            matchingRatio = ratio
                            break
                        }
                    }
                    targetRatio = matchingRatio ?: Rational(resolution.width, resolution.height)
                } else {
                    targetRatio = null
                }
            }
            // When the sorter has no target size, the config's size stored under
            // ImageOutputConfig.s becomes the floor for keepSizesAtLeast.
            if (targetSize == null) {
                targetSize = legacyConfig.h(androidx.camera.core.impl.ImageOutputConfig.s, null) as Size?
            }
            val result = ArrayList<Size>()
            HashMap<Rational, List<Size>>()
            // Without a ratio, all candidates are kept and trimmed by the target floor only when a
            // target size exists. With a ratio, each bucket is trimmed, and the buckets are
            // ordered by RatioDistanceComparator and flattened so each size appears once.
            if (targetRatio == null) {
                result.addAll(candidates)
                if (targetSize != null) {
                    keepSizesAtLeast(result, targetSize, true)
                    return result
                }
            } else {
                val ratioMap = groupSizesByRatio(candidates)
                if (targetSize != null) {
                    for (ratio in ratioMap.keys) {
                        keepSizesAtLeast(ratioMap[ratio]!!, targetSize, true)
                    }
                }
                val ratios = ArrayList(ratioMap.keys)
                Collections.sort(ratios, RatioDistanceComparator(targetRatio, sorter.fullFovRatio))
                for (ratio in ratios) {
                    for (size in ratioMap[ratio]!!) {
                        if (!result.contains(size)) {
                            result.add(size)
                        }
                    }
                }
            }
            return result
        }

        val customizedMaxSize = implConfig.h(androidx.camera.core.impl.ImageOutputConfig.t, null) as Size?
        implConfig.j()
        if (!(config.h(androidx.camera.core.impl.UseCaseConfig.E, false) as Boolean)) {
            config.o()
        }

        // Selector path: the selector option is read with a, so it must be present at this point.
        // The legacy branch above has already returned whenever it was absent.
        val selector = implConfig.a(androidx.camera.core.impl.ImageOutputConfig.v) as ResolutionSelection
        val sizeToRatioMap = groupSizesByRatio(sizes)

        val targetAspectRatio = secondary as Rational?
        val isLandscape = targetAspectRatio == null ||
                         targetAspectRatio.numerator >= targetAspectRatio.denominator
        val prioritizedRatio = aspectRatioForTarget(0, isLandscape)
        val ratios = ArrayList(sizeToRatioMap.keys)

        // Sort the aspect ratio key set by how close to the target aspect ratio.
        Collections.sort(ratios, RatioDistanceComparator(prioritizedRatio, targetAspectRatio))

        // Put the sizes into aspect ratios bucket in the order specified in ratios.
        val sortedSizeMap = LinkedHashMap<Rational, ArrayList<Size>>()
        // The LinkedHashMap keeps buckets in sorted ratio order, which later decides the order of
        // the flattened result.
        for (ratio in ratios) {
            sortedSizeMap[ratio] = sizeToRatioMap[ratio]!!
        }

        // Filter out the sizes that are larger than the bound size.
        if (customizedMaxSize != null) {
            val boundSizeArea = customizedMaxSize.height * customizedMaxSize.width
            for (ratio in sortedSizeMap.keys) {
                val sizeList = sortedSizeMap[ratio]!!
                val sizesWithinBound = ArrayList<Size>()
                for (size in sizeList) {
                    if (SizeUtil.getArea(size) <= boundSizeArea) {
                        sizesWithinBound.add(size)
                    }
                }
                sizeList.clear()
                sizeList.addAll(sizesWithinBound)
            }
        }

        val resolutionRule = selector.resolutionStrategy
        // Apply the fallback rule unless the highest available size is requested.
        if (resolutionRule != null) {
            for (ratio in sortedSizeMap.keys) {
                val sizeList = sortedSizeMap[ratio]!!

                if (sizeList.isEmpty() || resolutionRule == ResolutionRule.HIGHEST_AVAILABLE) {
                    continue
                }

                val fallbackRule = resolutionRule.fallbackRule
                val size = resolutionRule.boundSize

                // Rule 0 keeps only an exact match of the bound size, or nothing. Rules 1 and 2
                // call keepSizesAtLeast with strictly true or false, and rules 3 and 4 call
                // keepSizesAtMost likewise. Other values leave the bucket unchanged.
                when (fallbackRule) {
                    0 -> {
                        val found = sizeList.contains(size)
                        sizeList.clear()
                        if (found) {
                            sizeList.add(size)
                        }
                    }
                    1 -> keepSizesAtLeast(sizeList, size, true)
                    2 -> keepSizesAtLeast(sizeList, size, false)
                    3 -> keepSizesAtMost(sizeList, size, true)
                    4 -> keepSizesAtMost(sizeList, size, false)
                }
            }
        }

        // Generate the result sorted output sizes
        val result = ArrayList<Size>()
        // Flattening keeps the first occurrence of each size, so a size sitting in several buckets
        // is placed by the closest-ratio bucket.
        for (sizeList in sortedSizeMap.values) {
            for (size in sizeList) {
                if (!result.contains(size)) {
                    result.add(size)
                }
            }
        }

        return result
    }

    /**
     * Builds the RSA key spec under the alias in tertiary: subject CN=alias, SHA-256 digest, ECB
     * with PKCS1 padding and serial 1. These settings line up with the "RSA/ECB/PKCS1Padding"
     * transformation from getRsaCipher, and the validity window comes from the arguments.
     */
    fun buildKeyGenSpec(notBefore: Calendar, notAfter: Calendar): KeyGenParameterSpec {
        val alias = this.tertiary as String
        // Purposes 3 = encrypt | decrypt
        return KeyGenParameterSpec.Builder(alias, 3)
            .setCertificateSubject(X500Principal("CN=" + alias)).setDigests("SHA-256").setBlockModes("ECB")
            .setEncryptionPaddings("PKCS1Padding").setCertificateSerialNumber(BigInteger.valueOf(1L))
            .setCertificateNotBefore(notBefore.time).setCertificateNotAfter(notAfter.time).build()
    }

    /**
     * Builds a fresh object on each call. Kind 19 assembles a RuntimeCore from new wall and uptime
     * clocks plus the scheduler, uploader and initializer from the three providers; any other kind
     * builds a DefaultScheduler from context, event store and scheduler config.
     */
    override fun get(): Any {
        return when (this.kind) {
            19 -> {
                val wallClock = WallClock()
                val uptimeClock = UptimeClock()
                val scheduler = (this.primary as TaskBundle).get() as EventScheduler
                val uploader = (this.secondary as DoubleCheck<*>).get() as Uploader
                val workInitializer = (this.tertiary as TaskHolder).get() as WorkInitializer
                RuntimeCore(wallClock, uptimeClock, scheduler, uploader, workInitializer)
            }
            else -> {
                val context = (this.primary as InstanceFactory<*>).get() as Context
                val eventStore = (this.secondary as StoreProvider).get() as EventStore
                val schedulerConfig = (this.tertiary as ConfigProvider).get() as SchedulerConfig
                DefaultScheduler(context, eventStore, schedulerConfig)
            }
        }
    }

    /**
     * Returns null on every call.
     */
    override fun h(context: Context?): Cipher? {
        return null
    }

    @Throws(GeneralSecurityException::class)
    fun buildEaxKey(): EaxKey {
        val parameters = this.primary as EaxParameters?
        if (parameters != null) {
            val keyMaterial = this.secondary as ValueHolder?
            if (keyMaterial != null) {
                val length = (keyMaterial.content as ByteArrayHolder).data.size
                if (parameters.keySizeBytes != length) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                if (parameters.hasIdRequirement() && (this.tertiary as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (!parameters.hasIdRequirement() && (this.tertiary as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                val variant = parameters.variant
                val outputPrefix: ByteArrayHolder
                // No-prefix variants get the empty prefix, crunchy variants the legacy prefix and
                // tink variants the tink prefix, each built from the ID in tertiary; an
                // unrecognised variant throws IllegalStateException.
                if (variant === AeadVariant.EAX_NO_PREFIX) {
                    outputPrefix = OutputPrefixes.EMPTY_PREFIX
                } else if (variant === AeadVariant.EAX_CRUNCHY) {
                    outputPrefix = OutputPrefixes.legacyPrefix(this.tertiary as Int?)
                } else {
                    if (variant !== AeadVariant.EAX_TINK) {
                        throw IllegalStateException("Unknown AesEaxParameters.Variant: " + parameters.variant)
                    }
                    outputPrefix = OutputPrefixes.tinkPrefix(this.tertiary as Int?)
                }
                return EaxKey(parameters, keyMaterial, outputPrefix, this.tertiary as Int?)
            }
        }
        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    @Throws(GeneralSecurityException::class)
    fun buildGcmKey(): GcmKey {
        val parameters = this.primary as GcmParameters?
        if (parameters != null) {
            val keyMaterial = this.secondary as ValueHolder?
            if (keyMaterial != null) {
                val length = (keyMaterial.content as ByteArrayHolder).data.size
                if (parameters.keySizeBytes != length) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                if (parameters.hasIdRequirement() && (this.tertiary as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (!parameters.hasIdRequirement() && (this.tertiary as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                val variant = parameters.variant
                val outputPrefix: ByteArrayHolder
                if (variant === AeadVariant.GCM_NO_PREFIX) {
                    outputPrefix = OutputPrefixes.EMPTY_PREFIX
                } else if (variant === AeadVariant.GCM_CRUNCHY) {
                    outputPrefix = OutputPrefixes.legacyPrefix(this.tertiary as Int?)
                } else {
                    if (variant !== AeadVariant.GCM_TINK) {
                        throw IllegalStateException("Unknown AesGcmParameters.Variant: " + parameters.variant)
                    }
                    outputPrefix = OutputPrefixes.tinkPrefix(this.tertiary as Int?)
                }
                return GcmKey(parameters, keyMaterial, outputPrefix, this.tertiary as Int?)
            }
        }
        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    /**
     * Registers IndexedRunnable(1, this) on the completer's cancellation future with a direct
     * executor, when such a future exists. It then hands the completer to the HandlerFuture in
     * tertiary and returns a description built from the callable in secondary.
     */
    override fun attachCompleter(completer: Completer): Any {
        val cancelTask = IndexedRunnable(1, this)
        val executor = Executing.direct()
        val cancellationFuture = completer.cancellationFuture
        if (cancellationFuture != null) {
            cancellationFuture.addListener(cancelTask, executor)
        }
        (this.tertiary as HandlerFuture).completerRef.set(completer)
        return "HandlerScheduledFuture-" + (this.secondary as Callable<*>).toString()
    }

    @Throws(GeneralSecurityException::class)
    fun buildGcmSivKey(): GcmSivKey {
        val parameters = this.primary as GcmSivParameters?
        if (parameters != null) {
            val keyMaterial = this.secondary as ValueHolder?
            if (keyMaterial != null) {
                val length = (keyMaterial.content as ByteArrayHolder).data.size
                if (parameters.keySizeBytes != length) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                if (parameters.hasIdRequirement() && (this.tertiary as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (!parameters.hasIdRequirement() && (this.tertiary as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                val variant = parameters.variant
                val outputPrefix: ByteArrayHolder
                if (variant === AeadVariant.GCM_SIV_NO_PREFIX) {
                    outputPrefix = OutputPrefixes.EMPTY_PREFIX
                } else if (variant === AeadVariant.GCM_SIV_CRUNCHY) {
                    outputPrefix = OutputPrefixes.legacyPrefix(this.tertiary as Int?)
                } else {
                    if (variant !== AeadVariant.GCM_SIV_TINK) {
                        throw IllegalStateException("Unknown AesGcmSivParameters.Variant: " + parameters.variant)
                    }
                    outputPrefix = OutputPrefixes.tinkPrefix(this.tertiary as Int?)
                }
                return GcmSivKey(parameters, keyMaterial, outputPrefix, this.tertiary as Int?)
            }
        }
        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    @Throws(GeneralSecurityException::class)
    fun buildSivKey(): SivKey {
        val parameters = this.primary as SivParameters?
        if (parameters != null) {
            val keyMaterial = this.secondary as ValueHolder?
            if (keyMaterial != null) {
                val length = (keyMaterial.content as ByteArrayHolder).data.size
                if (parameters.keySizeBytes != length) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                if (parameters.hasIdRequirement() && (this.tertiary as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (!parameters.hasIdRequirement() && (this.tertiary as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                val variant = parameters.variant
                val outputPrefix: ByteArrayHolder
                if (variant === SivVariant.NO_PREFIX) {
                    outputPrefix = OutputPrefixes.EMPTY_PREFIX
                } else if (variant === SivVariant.CRUNCHY) {
                    outputPrefix = OutputPrefixes.legacyPrefix(this.tertiary as Int?)
                } else {
                    if (variant !== SivVariant.TINK) {
                        throw IllegalStateException("Unknown AesSivParameters.Variant: " + parameters.variant)
                    }
                    outputPrefix = OutputPrefixes.tinkPrefix(this.tertiary as Int?)
                }
                return SivKey(parameters, keyMaterial, outputPrefix, this.tertiary as Int?)
            }
        }
        throw IllegalArgumentException("Cannot build without parameters and/or key material")
    }

    /**
     * Collects every missing property before failing, so with neither backend name nor priority
     * set the message reads "Missing required properties: backendName priority". The extras in
     * primary may stay null.
     */
    fun buildBackendContext(): BackendContext {
        var missing: String
        if ((this.tertiary as String?) == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if ((this.secondary as EventPriority?) == null) {
            missing = missing + " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return BackendContext(this.tertiary as String?, this.primary as ByteArray?, this.secondary as EventPriority?)
    }

    @Throws(GeneralSecurityException::class)
    fun buildCmacKey(): CmacKey {
        val parameters = this.primary as CmacParameters?
        if (parameters != null) {
            val keyMaterial = this.secondary as ValueHolder?
            if (keyMaterial != null) {
                val length = (keyMaterial.content as ByteArrayHolder).data.size
                if (parameters.keySizeBytes != length) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                if (parameters.hasIdRequirement() && (this.tertiary as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (!parameters.hasIdRequirement() && (this.tertiary as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                val variant = parameters.variant
                val outputPrefix: ByteArrayHolder
                if (variant === CmacVariant.NO_PREFIX) {
                    outputPrefix = OutputPrefixes.EMPTY_PREFIX
                } else if (variant !== CmacVariant.LEGACY && variant !== CmacVariant.CRUNCHY) {
                    if (variant !== CmacVariant.TINK) {
                        throw IllegalStateException("Unknown AesCmacParametersParameters.Variant: " + parameters.variant)
                    }
                    outputPrefix = OutputPrefixes.tinkPrefix(this.tertiary as Int?)
                } else {
                    outputPrefix = OutputPrefixes.legacyPrefix(this.tertiary as Int?)
                }
                return CmacKey(parameters, keyMaterial, outputPrefix, this.tertiary as Int?)
            }
        }
        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    @Throws(GeneralSecurityException::class)
    fun buildCmacParameters(): CmacParameters {
        val keySize = this.primary as Int? ?: throw GeneralSecurityException("key size not set")
        if ((this.secondary as Int?) == null) {
            throw GeneralSecurityException("tag size not set")
        }
        if ((this.tertiary as CmacVariant?) == null) {
            throw GeneralSecurityException("variant not set")
        }
        return CmacParameters(keySize, this.secondary as Int?, this.tertiary as CmacVariant?)
    }

    @Throws(GeneralSecurityException::class)
    fun buildHmacKey(): HmacKey {
        val parameters = this.primary as HmacParameters?
        if (parameters != null) {
            val keyMaterial = this.secondary as ValueHolder?
            if (keyMaterial != null) {
                val length = (keyMaterial.content as ByteArrayHolder).data.size
                if (parameters.keySizeBytes != length) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                if (parameters.hasIdRequirement() && (this.tertiary as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (!parameters.hasIdRequirement() && (this.tertiary as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                val variant = parameters.variant
                val outputPrefix: ByteArrayHolder
                if (variant === HmacVariant.NO_PREFIX) {
                    outputPrefix = OutputPrefixes.EMPTY_PREFIX
                } else if (variant !== HmacVariant.LEGACY && variant !== HmacVariant.CRUNCHY) {
                    if (variant !== HmacVariant.TINK) {
                        throw IllegalStateException("Unknown HmacParameters.Variant: " + parameters.variant)
                    }
                    outputPrefix = OutputPrefixes.tinkPrefix(this.tertiary as Int?)
                } else {
                    outputPrefix = OutputPrefixes.legacyPrefix(this.tertiary as Int?)
                }
                return HmacKey(parameters, keyMaterial, outputPrefix, this.tertiary as Int?)
            }
        }
        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    /**
     * Links one output edge to the input. The output spec takes its resolution from the input
     * stream and its crop, rotation and mirroring from the entry's OutConfig. Linking must happen
     * on the main thread and only once per output, because consumerLinked is set before the
     * surface future is transformed.
     */
    fun sendSurfaceOutput(input: Edge, entry: Map.Entry<*, *>) {
        val output = entry.value as Edge
        val resolution = input.streamSpec.resolution
        val cropRect = (entry.key as OutConfig).cropRect
        val camera = if (input.hasCameraTransform) this.secondary as androidx.camera.core.impl.CameraInternal else null
        val rotationDegrees = (entry.key as OutConfig).rotationDegrees
        val mirroring = (entry.key as OutConfig).mirroring
        val outputSpec = OutputSpec(resolution, cropRect, camera, rotationDegrees, mirroring)
        val format = (entry.key as OutConfig).format
        ThreadChecks.assertMainThread()
        output.checkNotClosed()
        Conditions.checkState("Consumer can only be linked once.", !output.consumerLinked)
        output.consumerLinked = true
        val edgeSurface = output.surface
        // The surface future is transformed and observed on the main thread, and the listener
        // wraps this instance and the output with tag 9.
        val future = FutureUtils.transformAsync(edgeSurface.getSurfaceFuture(), OutputTask(output, edgeSurface, format, outputSpec, null), Executing.mainThread())
        val listener = CompositeHandler(this, output, 9, false)
        val executor = Executing.mainThread()
        future.addListener(CallbackListener(0, future, listener), executor)
    }

    fun getStorageKeyAlias(): String {
        // For package com.example.app, the alias is com.example.app.FlutterSecureStoragePluginKey
        // followed by the options' alias suffix, so different suffixes give separate RSA key
        // pairs.
        return (this.primary as Context).packageName + ".FlutterSecureStoragePluginKey" + (this.secondary as StorageOptions).getKeyAliasSuffix()
    }

    @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
    fun generateRsaKeyPair(context: Context) {
        val locale = Locale.getDefault()
        try {
            // Key generation runs under an English locale; the previous one is restored afterwards
            setLocale(Locale.ENGLISH)
            val notBefore = Calendar.getInstance()
            val notAfter = Calendar.getInstance()
            notAfter.add(Calendar.YEAR, 25)
            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            generator.initialize(buildKeyGenSpec(notBefore, notAfter))
            generator.generateKeyPair()
        } finally {
            setLocale(locale)
        }
    }

    /**
     * Removes from the tail under the buffer lock. Since enqueue adds at the head, the tail is the
     * oldest frame; on an empty deque removeLast throws NoSuchElementException.
     */
    fun removeOldest(): Any? {
        synchronized(this.secondary!!) {
            return (this.primary as ArrayDeque<*>).removeLast()
        }
    }

    /**
     * Keeps only frames whose capture result reports locked or passive focus and converged
     * auto-exposure and white balance; other frames are closed at once.
     */
    fun enqueue(image: ImageFrame) {
        val info = image.getFrameInfo()
        val isCaptureInfo = info is CaptureMetadata
        var evicted: Any? = null
        val captureResult: androidx.camera.core.impl.CameraCaptureResult? = if (isCaptureInfo) (info as CaptureMetadata).captureResult else null
        // Only frames with settled focus, exposure and white balance are kept
        if (captureResult!!.f() != androidx.camera.core.impl.o_2.LOCKED_FOCUSED
                && captureResult.f() != androidx.camera.core.impl.o_2.PASSIVE_FOCUSED || (captureResult.g()
                != androidx.camera.core.impl.n_2.CONVERGED || captureResult.d() != androidx.camera.core.impl.p_2.CONVERGED)) {
            image.close()
            return
        }
        // The buffer holds three frames. For example, with [c, b, a] full, enqueuing d evicts a to
        // leave [d, c, b], and a is closed only when a discard listener was supplied.
        synchronized(this.secondary!!) {
            if ((this.primary as ArrayDeque<*>).size >= 3) {
                evicted = removeOldest()
            }
            (this.primary as ArrayDeque<Any>).addFirst(image)
        }
        if ((this.tertiary as DiscardListener?) != null && evicted != null) {
            (evicted as ImageFrame).close()
        }
    }

    fun getViewModel(modelClass: Class<*>): androidx.lifecycle.ViewModel {
        // Local and anonymous classes have no canonical name and are rejected. Others use the
        // default key prefix plus the canonical name, so each class gets one shared slot in the
        // store.
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    /**
     * Returns the stored model when it is an instance of the requested class. When the factory is
     * a SavedStateViewModelFactory with a lifecycle, the model is first passed with the registry
     * and lifecycle to LegacySavedStateHandleController.a.
     */
    fun getViewModel(modelClass: Class<*>, key: String): androidx.lifecycle.ViewModel {
        val store = this.primary as androidx.lifecycle.ViewModelStore
        val models = store.a as LinkedHashMap<String, androidx.lifecycle.ViewModel?>
        val existing = models.get(key)
        val matches = modelClass.isInstance(existing)
        val factory = this.secondary as androidx.lifecycle.Y_2
        if (matches) {
            val stateFactory = if (factory is androidx.lifecycle.SavedStateViewModelFactory) factory else null
            if (stateFactory != null) {
                val lifecycle = stateFactory.d
                if (lifecycle != null) {
                    val registry = stateFactory.e
                    androidx.lifecycle.LegacySavedStateHandleController.a(existing, registry, lifecycle)
                }
            }
            return existing as androidx.lifecycle.ViewModel
        }
        // The lookup key is added to a copy of the default extras so the factory can see which key
        // it creates for; the extras in tertiary are not changed.
        val extras = MutableExtras(this.tertiary as ExtrasBundle)
        val keyEntry = androidx.lifecycle.W_2.b
        (extras.map as LinkedHashMap<Any?, Any?>).put(keyEntry, key)
        val model: androidx.lifecycle.ViewModel
        model = try {
            factory.b(modelClass, extras)
        } catch (e: AbstractMethodError) {
            factory.a(modelClass)
        }
        // A new model replaces any model under the same key, and the replaced one has b called on
        // it.
        val previous = models.put(key, model)
        if (previous != null) {
            previous.b()
        }
        return model
    }

    /**
     * Both b and d initialise the RSA cipher with this spec; it is null here, and open so a
     * subclass can supply one.
     */
    open fun getAlgorithmParameterSpec(): AlgorithmParameterSpec? {
        return null
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, NoSuchPaddingException::class)
    open fun getRsaCipher(): Cipher {
        // The transformation matches the ECB and PKCS1 padding settings of buildKeyGenSpec, and
        // the provider name is the Android keystore workaround provider.
        return Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
    }

}
