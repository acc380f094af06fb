// Stand-in for Tink's AesGcmKey: parameters, key material, output prefix and id requirement.
package aead;

import bytes.ByteArrayHolder;
import messaging.ValueHolder;

public final class GcmKey {
    public final GcmParameters parameters;
    public final ValueHolder keyBytes;
    public final ByteArrayHolder outputPrefix;
    public final Integer idRequirement;

    public GcmKey(GcmParameters parameters, ValueHolder keyBytes, ByteArrayHolder outputPrefix, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
