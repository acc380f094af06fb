// Stand-in for Tink's EngineWrapper for Cipher: e gets a cipher from the provider, or from the
// first installed provider that has one when provider is null.
package b2;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;

public class j {
    public Object e(String algorithm, Provider provider) throws GeneralSecurityException {
        return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
    }
}
