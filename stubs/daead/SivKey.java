// Stand-in for Tink's AesSivKey: parameters, key material, output prefix and id requirement.
package daead;

import bytes.ByteArrayHolder;
import messaging.ValueHolder;

public final class SivKey {
    public final SivParameters parameters;
    public final ValueHolder keyBytes;
    public final ByteArrayHolder outputPrefix;
    public final Integer idRequirement;

    public SivKey(SivParameters parameters, ValueHolder keyBytes, ByteArrayHolder outputPrefix, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
