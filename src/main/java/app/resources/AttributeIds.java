/*
 * Groups three fixed arrays of attribute resource ids as static constants, so callers can pass a
 * whole array wherever a list of attribute ids is expected.
 */
package app.resources;

/**
 * Being abstract with only static members, the class is never instantiated and serves only as a
 * holder for these arrays.
 */
public abstract class AttributeIds {
    public static final int[] firstAttributeIds = {
            16843173,
            16843551,
            16844359,
            2130968619,
            2130968746
    };

    public static final int[] secondAttributeIds = {
            2130968718,
            2130968719,
            2130968720,
            2130968721,
            2130968722,
            2130968723,
            2130968724,
            2130968725
    };

    public static final int[] thirdAttributeIds = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130968716,
            2130968726,
            2130968727,
            2130968728,
            2130968880
    };
}
