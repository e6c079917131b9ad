/*
 * Transition value with an int direction and a through-black flag, each of which can be read and
 * written.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 Represents a "Reveal" transition.*/
public interface IRevealTransition extends ITransitionValueBase {
    int getDirection();
    void setDirection(int value);
    boolean getThroughBlack();
    void setThroughBlack(boolean value);
}
