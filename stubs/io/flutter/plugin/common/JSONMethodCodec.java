// Stand-in for Flutter's JSONMethodCodec; calls pass through uncoded, so it only names the codec.
package io.flutter.plugin.common;

public final class JSONMethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();
}
