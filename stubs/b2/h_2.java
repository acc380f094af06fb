// Stand-in for Tink's EngineFactory policy: l gets an engine for the algorithm.
package b2;

import java.security.GeneralSecurityException;

public interface h_2 {
    Object l(String algorithm) throws GeneralSecurityException;
}
