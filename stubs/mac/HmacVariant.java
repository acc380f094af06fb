// Stand-in for Tink's HmacParameters.Variant.
package mac;

public enum HmacVariant {
    TINK, CRUNCHY, LEGACY, NO_PREFIX
}
