// Stand-in for the transport runtime's WallTimeClock; only named here.
package p2;

public final class e_2 {
}
