// Stand-in for Flutter's FlutterJNI: the engine's native side, of which this app only makes one.
package io.flutter.embedding.engine;

public class FlutterJNI {
}
