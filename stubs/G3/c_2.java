// Stand-in for the Kotlin runtime's GeneratorSequence: the seed, then next of each element until null.
package G3;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class c_2 implements Iterable<Object> {
    public final h_2 seed;
    public final g_2 next;

    public c_2(h_2 seed, g_2 next) {
        this.seed = seed;
        this.next = next;
    }

    @Override
    public Iterator<Object> iterator() {
        return new Iterator<Object>() {
            private Object current = seed.seed;

            @Override
            public boolean hasNext() {
                return current != null;
            }

            @Override
            public Object next() {
                if (current == null) {
                    throw new NoSuchElementException();
                }
                Object element = current;
                // Each element's successor is computed as soon as that element is returned,
                // whereas Kotlin's generator computes it at the next hasNext or next call.
                current = next.next(element);
                return element;
            }
        };
    }
}
