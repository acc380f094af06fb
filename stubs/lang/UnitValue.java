// Stand-in for the Kotlin runtime's Unit.
package lang;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
