package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents corner direction transition type of slide show transition.
 */
public interface ICornerDirectionTransition extends ITransitionValueBase {
    /**
     * Gets the direction of transition.
     *
     * @return
     */
    int getDirection();

    /**
     * Sets the direction of transition.
     * @param value
     */
    public void setDirection(int value);
}
