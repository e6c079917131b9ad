package com.belvovio.comparison.internal.c.a.s;

/**
 * Presentation view settings class.
 */
public interface ICommonSlideViewProperties
{

    /**
     * Get or set presentation view scale
     */
    int getScale();
    void setScale(int value);


    /**
     * check or set slide scale type
     */
    boolean getVariableScale();
    /**
     * Sets the scale type flag that getVariableScale reads back.
     */
    void setVariableScale(boolean value);
}
