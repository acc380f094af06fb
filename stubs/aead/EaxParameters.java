// Stand-in for Tink's AesEaxParameters: key size in bytes and variant.
package aead;

public final class EaxParameters {
    public final int keySizeBytes;
    public final AeadVariant variant;

    public EaxParameters(int keySizeBytes, AeadVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    public boolean hasIdRequirement() {
        return variant.hasId();
    }
}
