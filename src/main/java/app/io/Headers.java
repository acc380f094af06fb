/*
 * Gives one shared, immutable, empty string-to-string map for header arguments.
 */
package app.io;

import java.util.Collections;
import java.util.Map;

public final class Headers {
    public static final Map<String, String> EMPTY = Collections.emptyMap();

    private Headers() {
    }
}
