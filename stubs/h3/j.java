// Stand-in for Flutter's JSONMethodCodec; calls pass through uncoded, so it only names the codec.
package h3;

public final class j {
    public static final j b = new j();
}
