// Stand-in for the transport runtime's work scheduler, built from context, event store and config.
package upload;

import android.content.Context;

import eventstore.EventStore;

public final class DefaultScheduler {
    public final Context context;
    public final EventStore eventStore;
    public final SchedulerConfig config;

    public DefaultScheduler(Context context, EventStore eventStore, SchedulerConfig config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }
}
