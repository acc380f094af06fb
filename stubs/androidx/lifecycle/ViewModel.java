// Stand-in for androidx's ViewModel: tagged values, and b() to clear it once its store lets it go.
package androidx.lifecycle;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ViewModel {
    public final Map<String, Object> tags = new HashMap<>();
    public boolean cleared;

    /** Clears the model: closes the closeable tags. */
    public void b() {
        cleared = true;
        for (Object tag : tags.values()) {
            if (tag instanceof Closeable closeable) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
