// Stand-in for the Kotlin runtime's distinct sequence: each element once, so a cause cycle ends.
package G3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class j implements Iterable<Object> {
    public final Iterable<Object> source;

    public j(Iterable<Object> source) {
        this.source = source;
    }

    @Override
    public Iterator<Object> iterator() {
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Object> elements = new ArrayList<>();
        for (Object element : source) {
            // Iteration stops at the first repeated element, matched by identity, whereas Kotlin's
            // distinct matches by equals and skips repeats without ending the sequence.
            if (!seen.add(element)) {
                break;
            }
            elements.add(element);
        }
        return elements.iterator();
    }
}
