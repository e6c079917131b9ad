package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

/**
 * IsNotOrthographic is first, so it has ordinal 0, and the six view directions follow it.
 */
public enum CadLayoutUcsOrthographicType {
    /**
     * Not orthographic
     */
    IsNotOrthographic,
    /**
     * Top
     */
    Top,
    /**
     * Bottom
     */
    Bottom,
    /**
     * Front
     */
    Front,
    /**
     * Back
     */
    Back,
    /**
     * Left
     */
    Left,
    /**
     * Right
     */
    Right
}
