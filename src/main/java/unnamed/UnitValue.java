package unnamed;

import kotlin.Unit;

/** Facade of kotlin.Unit: INSTANCE is the real Unit.INSTANCE. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
