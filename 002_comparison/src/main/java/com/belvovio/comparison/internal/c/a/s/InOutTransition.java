/*
 * Transition value that adds an integer direction to the type kept by its base class, and equals
 * another only when both type and direction match.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;

/**
 * Transition value with an in/out direction.
 */
public class InOutTransition extends TransitionValueBase implements IInOutTransition {
    private int direction;

    InOutTransition(int type) {
        super(type);
    }

    @Override
    public final int getDirection() {
        return this.direction;
    }

    @Override
    public final void setDirection(int value) {
        this.direction = value;
    }

    @Override
    boolean valueEquals(ITransitionValueBase other) {
        if (TypeChecks.isInstance(other, InOutTransition.class)) {
            // A value of any other class is never equal, even if its type and direction match.
            return equalsTransition((IInOutTransition) other);
        }
        return false;
    }

    final boolean equalsTransition(IInOutTransition other) {
        if (other == null) {
            return false;
        }
        // Throws ClassCastException for an IInOutTransition that is not an InOutTransition.
        // Example: type 5 with direction 1 is not equal to type 5 with direction 0.
        InOutTransition tr = (InOutTransition) other;
        return this.type == tr.type && this.direction == tr.direction;
    }
}
