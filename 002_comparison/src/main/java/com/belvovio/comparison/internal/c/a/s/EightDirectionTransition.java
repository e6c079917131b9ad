/*
 * Holds an int direction beside the transition type from TransitionValueBase; two instances match
 * only when type and direction are both equal.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Transition with directions from given set of 8 directions.
 */
public class EightDirectionTransition extends TransitionValueBase implements IEightDirectionTransition {
    /**
     * Starts at 0; setDirection stores any int unchecked.
     */
    private int direction;

    EightDirectionTransition(int type) {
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
        if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isOfType(other, EightDirectionTransition.class)) {
            return equalsTransition(((IEightDirectionTransition) other));
        }
        return false;
    }

    /**
     * Returns false for null; any other argument is cast to EightDirectionTransition, and then
     * type and direction must both match, so direction 1 against direction 2 fails.
     */
    final boolean equalsTransition(IEightDirectionTransition other) {
        if (other == null) {
            return false;
        }
        EightDirectionTransition o = (EightDirectionTransition) other;
        return this.type == o.type && this.direction == o.direction;
    }
}
