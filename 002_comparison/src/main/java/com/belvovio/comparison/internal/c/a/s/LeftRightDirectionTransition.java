/*
 * Transition value that adds an int direction to the base transition type. It counts as equal to
 * another value only when that value is the same class with the same type and the same direction.
 */
package com.belvovio.comparison.internal.c.a.s;

public class LeftRightDirectionTransition extends TransitionValueBase implements ILeftRightDirectionTransition {
    private int direction;

    LeftRightDirectionTransition(int type) {
        super(type);
    }

    @Override
    public final int getDirection() {
        return direction;
    }

    @Override
    public final void setDirection(int value) {
        direction = value;
    }

    @Override
    boolean valueEquals(ITransitionValueBase other) {
        if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isInstanceOf(other, LeftRightDirectionTransition.class)) {
            // Any other transition class is unequal, even when its type matches.
            return equalsDirection((ILeftRightDirectionTransition) other);
        } else {
            return false;
        }
    }

    final boolean equalsDirection(ILeftRightDirectionTransition direction) {
        if (direction == null)
            return false;
        // The argument is cast to the concrete class, so callers must pass a
        // LeftRightDirectionTransition; other implementations of the interface fail the cast.
        LeftRightDirectionTransition transition = (LeftRightDirectionTransition) direction;
        return type == transition.type && this.direction == transition.direction;
    }
}
