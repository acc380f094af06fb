// Stands in for the Kotlin/Java string-to-string map (a HashMap<String, String>).
package collections;

import java.util.HashMap;

public final class StringMap extends HashMap<String, String> {
  public StringMap(int capacity) {
    super(capacity);
  }
}
