// Stand-in for Guava's AsyncFunction: turns a value into a future.
package futures;

import tasks.PendingResult;

public interface AsyncFunction {
    PendingResult apply(Object input) throws Exception;
}
