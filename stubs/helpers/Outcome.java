// Stand-in for the Kotlin runtime's ResultKt.createFailure: a failed result, whatever the error.
package helpers;

import lang.Failure;

public final class Outcome {
    private Outcome() {
    }

    public static Object fromThrowable(Throwable error) {
        return new Failure();
    }
}
