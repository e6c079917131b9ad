package com.belvovio.comparison.internal.c.a.s;

/**
 Represents a "Ripple" transition.*/
public interface IRippleTransition extends ITransitionValueBase {
    /**
     * Only the direction can be set, as an int code.
     */
    int getDirection();
    void setDirection(int value);
}
