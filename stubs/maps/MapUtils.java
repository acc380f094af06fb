// Stand-in for the Kotlin runtime's MapsKt helpers.
package maps;

import java.util.Map;

import lang.Pair;

public final class MapUtils {
    private MapUtils() {
    }

    /** The initial capacity that holds size entries without rehashing. */
    public static int capacity(int size) {
        return size < 3 ? size + 1 : (int) (size / 0.75f + 1.0f);
    }

    public static void putPairs(Map map, Pair[] pairs) {
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }
}
