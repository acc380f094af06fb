// Stand-in for Flutter's StandardMethodCodec; calls pass through uncoded, so it only names the codec.
package h3;

public final class s_2 {
    public static final s_2 a = new s_2();
}
