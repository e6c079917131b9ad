/*
 * Holds a transition type plus a byte direction, the same underlying type Orientation registers.
 * valueEquals accepts only another OrientationTransition and defers to isEqualTo, which compares
 * the type and the direction.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.lang.TypeChecks;

/** Represents SmartArt travelling transition properties */
public class OrientationTransition extends TransitionValueBase implements IOrientationTransition {
    /** Gets/sets whether horizontal or vertical */
    private byte direction;

    OrientationTransition(int type) {
        super(type);
    }

    /** {@inheritDoc} */
    @Override
    public final byte getDirection() {
        return direction;
    }

    /** {@inheritDoc} */
    @Override
    public final void setDirection(byte value) {
        direction = value;
    }

    @Override
    boolean valueEquals(ITransitionValueBase v1) {
        if (TypeChecks.isInstanceOf(v1, OrientationTransition.class)) {
            return isEqualTo((IOrientationTransition) v1);
        }

        return false;
    }

    /**
     * Returns false for null; otherwise the argument must be an OrientationTransition, which
     * valueEquals checks before calling.
     */
    final boolean isEqualTo(IOrientationTransition t) {
        if (t == null) {
            return false;
        }

        OrientationTransition ot = (OrientationTransition) t;
        return this.type == ot.type && this.direction == ot.direction;
    }
}
