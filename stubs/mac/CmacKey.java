// Stand-in for Tink's AesCmacKey: parameters, key material, output prefix and id requirement.
package mac;

import bytes.ByteArrayHolder;
import messaging.ValueHolder;

public final class CmacKey {
    public final CmacParameters parameters;
    public final ValueHolder keyBytes;
    public final ByteArrayHolder outputPrefix;
    public final Integer idRequirement;

    public CmacKey(CmacParameters parameters, ValueHolder keyBytes, ByteArrayHolder outputPrefix, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
