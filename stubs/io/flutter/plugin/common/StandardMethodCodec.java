// Stand-in for Flutter's StandardMethodCodec; calls pass through uncoded, so it only names the codec.
package io.flutter.plugin.common;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();
}
