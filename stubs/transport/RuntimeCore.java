// Stand-in for the transport runtime's TransportRuntime: its clocks, scheduler, uploader and work initializer.
package transport;

import scheduling.EventScheduler;
import time.WallClock;
import upload.Uploader;
import upload.WorkInitializer;
import uptime.UptimeClock;

public final class RuntimeCore {
    public final WallClock eventClock;
    public final UptimeClock uptimeClock;
    public final EventScheduler scheduler;
    public final Uploader uploader;
    public final WorkInitializer initializer;

    /**
     * Unlike TransportRuntime, whose constructor asks the work initializer to ensure contexts are
     * scheduled, this stub only stores its arguments.
     */
    public RuntimeCore(WallClock eventClock, UptimeClock uptimeClock, EventScheduler scheduler, Uploader uploader,
            WorkInitializer initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
