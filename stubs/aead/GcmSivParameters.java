// Stand-in for Tink's AesGcmSivParameters: key size in bytes and variant.
package aead;

public final class GcmSivParameters {
    public final int keySizeBytes;
    public final AeadVariant variant;

    public GcmSivParameters(int keySizeBytes, AeadVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    public boolean hasIdRequirement() {
        return variant.hasId();
    }
}
