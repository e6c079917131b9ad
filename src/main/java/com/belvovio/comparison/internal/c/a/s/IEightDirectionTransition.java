package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents direction for EightDirection transition type.
 */
public interface IEightDirectionTransition  extends ITransitionValueBase {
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
