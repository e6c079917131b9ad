/*
 * Holds a transition type plus a flag for whether an optional black transition comes from black or
 * goes to black. valueEquals accepts only another OptionalBlackTransition and then defers to
 * isEqualTo, which compares both the type and the flag.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.lang.TypeChecks;

/** Represents Optional Black transition properties */
public class OptionalBlackTransition extends TransitionValueBase implements IOptionalBlackTransition {
    /** Gets/sets whether optional black transition is from black or to black */
    private boolean fromBlack = false;

    OptionalBlackTransition(int type) {
        super(type);
    }

    /** {@inheritDoc} */
    @Override
    public final boolean getFromBlack() {
        return fromBlack;
    }

    /** {@inheritDoc} */
    @Override
    public final void setFromBlack(boolean value) {
        fromBlack = value;
    }

    @Override
    boolean valueEquals(ITransitionValueBase v1) {
        if (TypeChecks.isInstanceOf(v1, OptionalBlackTransition.class)) {
            return isEqualTo((IOptionalBlackTransition) v1);
        }

        return false;
    }

    /**
     * Returns false for null; otherwise the argument must be an OptionalBlackTransition, which
     * valueEquals checks before calling.
     */
    final boolean isEqualTo(IOptionalBlackTransition t) {
        if (t == null) {
            return false;
        }

        OptionalBlackTransition ot = (OptionalBlackTransition) t;
        return this.type == ot.type && this.fromBlack == ot.fromBlack;
    }
}
