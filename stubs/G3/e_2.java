// Stand-in for the Kotlin runtime's Sequence.toList.
package G3;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    private e_2() {
    }

    public static List<Object> a(Iterable<Object> sequence) {
        // This always builds a new ArrayList, whereas Kotlin's toList gives a fixed empty or
        // one-element list for short sequences.
        List<Object> list = new ArrayList<>();
        for (Object element : sequence) {
            list.add(element);
        }
        return list;
    }
}
