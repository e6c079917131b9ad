package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents fly through transition type of slide show transition.
 */
public interface IFlyThroughTransition extends ITransitionValueBase {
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

    /**
     * Gets whether the transition bounces.
     *
     * @return
     */
    boolean hasBounce();

    /**
     * Sets whether the transition bounces.
     * @param value
     */
    public void setBounce(boolean value);

}
