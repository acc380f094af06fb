// Stand-in for Tink's AesCmacParameters: key size and tag size in bytes, and variant.
package mac;

public final class CmacParameters {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final CmacVariant variant;

    public CmacParameters(int keySizeBytes, Integer tagSizeBytes, CmacVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }

    public boolean hasIdRequirement() {
        return variant != CmacVariant.NO_PREFIX;
    }
}
