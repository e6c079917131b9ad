/*
 * Transition value with a spokes count, compared by value: two wheel transitions are equal when
 * their type field and spokes match.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.lang.TypeChecks;

public class WheelTransition extends TransitionValueBase implements IWheelTransition {
    private long spokes;

    @Override
    public final long getSpokes() {
        return this.spokes;
    }

    @Override
    public final void setSpokes(long value) {
        this.spokes = value;
    }

    WheelTransition(int v) {
        super(v);
    }

    @Override
    boolean valueEquals(ITransitionValueBase obj) {
        // Checks the concrete class first, so the cast to WheelTransition in isEqualWheel holds on
        // this path.
        return TypeChecks.instanceOf(obj, WheelTransition.class) && isEqualWheel((IWheelTransition) obj);
    }

    final boolean isEqualWheel(IWheelTransition otherValue) {
        if (otherValue == null)
            return false;

        WheelTransition value = (WheelTransition) otherValue;
        return this.type == value.type && this.spokes == value.spokes;
    }
}
