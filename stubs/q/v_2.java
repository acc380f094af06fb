// Stand-in for androidx.biometric's BiometricViewModel: the client's executor d and callback e,
// and the pending authentication's prompt info and crypto object.
package q;

import java.util.concurrent.Executor;

public class v_2 extends androidx.lifecycle.V_2 {
    public Executor d;
    public app.common.AuthCallback e;
    public K2.h_2 info;
    public app.util.StorageHelper crypto;
}
