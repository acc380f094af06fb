// Stand-in for Tink's AesGcmParameters: key size in bytes and variant.
package aead;

public final class GcmParameters {
    public final int keySizeBytes;
    public final AeadVariant variant;

    public GcmParameters(int keySizeBytes, AeadVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    public boolean hasIdRequirement() {
        return variant.hasId();
    }
}
