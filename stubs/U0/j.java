// Stand-in for androidx.biometric's BiometricManager injector: the context the manager asks.
package U0;

import android.content.Context;

public final class j {
    public final Context context;

    public j(Context context) {
        this.context = context;
    }
}
