// Stand-in for the transport runtime's UptimeClock.
package uptime;

public final class UptimeClock {
}
