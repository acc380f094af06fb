// Stand-in for Tink's AesSivParameters.Variant.
package daead;

public enum SivVariant {
    TINK, CRUNCHY, NO_PREFIX
}
