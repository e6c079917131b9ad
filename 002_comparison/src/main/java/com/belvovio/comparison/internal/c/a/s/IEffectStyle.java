package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents effect style, which defines how shapes and text boxes can be formatted.
 */
public interface IEffectStyle {
    /**
     * Gets effect format.
     *
     * @return
     */
    IEffectFormat getEffectFormat();

    /**
     * Gets 3D format.
     *
     * @return
     */
    IThreeDFormat getThreeDFormat();
}
