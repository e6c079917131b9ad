package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents effects.
 */
public interface IEffect {
    /**
     * Gets the text animation.
     *
     * @return
     */
    ITextAnimation getTextAnimation();
}
