// Stand-in for androidx.biometric's BiometricViewModel: the client's executor d and callback e,
// and the pending authentication's crypto object.
package q;

import java.util.concurrent.Executor;

public class v_2 extends androidx.lifecycle.ViewModel {
    public Executor d;
    public app.common.AuthCallback e;
    public app.util.StorageHelper crypto;
}
