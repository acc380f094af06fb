// Stand-in for Tink's AesEaxParameters.Variant, AesGcmParameters.Variant and AesGcmSivParameters.Variant.
package aead;

public enum AeadVariant {
    EAX_TINK, EAX_CRUNCHY, EAX_NO_PREFIX,
    GCM_TINK, GCM_CRUNCHY, GCM_NO_PREFIX,
    GCM_SIV_TINK, GCM_SIV_CRUNCHY, GCM_SIV_NO_PREFIX;

    /** Every variant but the NO_PREFIX ones puts the key id into the output prefix. */
    public boolean hasId() {
        return this != EAX_NO_PREFIX && this != GCM_NO_PREFIX && this != GCM_SIV_NO_PREFIX;
    }
}
