package support;

import android.content.Context;

import app.util.StorageHelper;
import channel.EventEmitter;
import channels.ChannelBinding;
import dart.Runner;
import engine.Engine;
import io.flutter.plugin.common.StandardMethodCodec;
import securestorage.SecureStorage;

/** Registers the plugins that the app reaches through channels on the engine's messenger. */
public final class PluginRegistrar {
    public static final String SECURE_STORAGE_CHANNEL = "plugins.it_nomads.com/flutter_secure_storage";
    public static final String LOCATION_STATUS_CHANNEL = "flutter.baseflow.com/geolocator_service_updates_android";

    private PluginRegistrar() {
    }

    public static void registerAll(Engine engine) {
        Runner messenger = engine.executor;
        Context context = engine.context;
        new f.e_2(messenger, SECURE_STORAGE_CHANNEL, StandardMethodCodec.INSTANCE).r(new SecureStorage(context));
        // The location-services status stream: StorageHelper's stream handler reads the context from secondary.
        StorageHelper locationStatus = new StorageHelper(null, context, null, 16);
        new ChannelBinding(messenger, LOCATION_STATUS_CHANNEL, 0)
                .setHandler(new EventEmitter(messenger, LOCATION_STATUS_CHANNEL, locationStatus));
    }
}
