// Stand-in for Tink's HmacParameters: key size in bytes and variant.
package mac;

public final class HmacParameters {
    public final int keySizeBytes;
    public final HmacVariant variant;

    public HmacParameters(int keySizeBytes, HmacVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    public boolean hasIdRequirement() {
        return variant != HmacVariant.NO_PREFIX;
    }
}
