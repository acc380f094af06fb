// Stand-in for androidx.biometric's KeyGenParameterSpec helper on API 30 and later: every use of
// the key needs a strong biometric.
package K0;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

public final class a_2 {
    private a_2() {
    }

    public static void o(KeyGenParameterSpec.Builder builder) {
        builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG);
    }
}
