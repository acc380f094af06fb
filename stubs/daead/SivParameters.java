// Stand-in for Tink's AesSivParameters: key size in bytes and variant.
package daead;

public final class SivParameters {
    public final int keySizeBytes;
    public final SivVariant variant;

    public SivParameters(int keySizeBytes, SivVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    public boolean hasIdRequirement() {
        return variant != SivVariant.NO_PREFIX;
    }
}
