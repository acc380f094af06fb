// Stand-in for the location plugin's providers-changed receiver: on each broadcast it sends whether
// location is enabled.
package location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import channel.EventEmitter;

public final class ProviderChangeReceiver extends BroadcastReceiver {
    private final EventEmitter events;

    public ProviderChangeReceiver(EventEmitter events) {
        this.events = events;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        boolean enabled;
        if (Build.VERSION.SDK_INT >= 28) {
            enabled = manager.isLocationEnabled();
        } else {
            enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        events.success(enabled);
    }
}
