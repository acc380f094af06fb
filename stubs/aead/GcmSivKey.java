// Stand-in for Tink's AesGcmSivKey: parameters, key material, output prefix and id requirement.
package aead;

import bytes.ByteArrayHolder;
import messaging.ValueHolder;

public final class GcmSivKey {
    public final GcmSivParameters parameters;
    public final ValueHolder keyBytes;
    public final ByteArrayHolder outputPrefix;
    public final Integer idRequirement;

    /**
     * The constructor checks nothing, whereas Tink's builder matches the key size and id
     * requirement to the parameters and derives the output prefix itself.
     */
    public GcmSivKey(GcmSivParameters parameters, ValueHolder keyBytes, ByteArrayHolder outputPrefix, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
