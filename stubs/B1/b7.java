// Stand-in for the Kotlin runtime's setOf.
package B1;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class b7 {
    private b7() {
    }

    public static Set<Object> a(Object[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }
}
