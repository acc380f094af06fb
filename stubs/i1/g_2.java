// Stand-in for the transport runtime's UptimeClock; only named here.
package i1;

public final class g_2 {
}
