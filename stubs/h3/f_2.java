// Stand-in for Flutter's BinaryMessenger as the engine hands it out.
package h3;

import io.flutter.plugin.common.BinaryMessenger;

public interface f_2 extends BinaryMessenger {
}
