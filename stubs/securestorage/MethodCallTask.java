// Stand-in for flutter_secure_storage's pending method call: the call and the reply it owes.
package securestorage;

import androidx.camera.core.impl.A0_2;

public final class MethodCallTask {
    public final A0_2 call;
    public final MethodResult result;

    public MethodCallTask(A0_2 call, MethodResult result) {
        this.call = call;
        this.result = result;
    }

    public void fail(Exception error) {
        result.error("Exception encountered", String.valueOf(call.K), String.valueOf(error));
    }
}
