// Stand-in for Tink's HmacKey: parameters, key material, output prefix and id requirement.
package mac;

import bytes.ByteArrayHolder;
import messaging.ValueHolder;

public final class HmacKey {
    public final HmacParameters parameters;
    public final ValueHolder keyBytes;
    public final ByteArrayHolder outputPrefix;
    public final Integer idRequirement;

    public HmacKey(HmacParameters parameters, ValueHolder keyBytes, ByteArrayHolder outputPrefix, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
