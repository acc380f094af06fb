// Stand-in for the transport runtime's WallTimeClock.
package time;

public final class WallClock {
}
