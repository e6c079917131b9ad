package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

/**
 * Horizontal direction type.
 */
public enum CadHorizontalDirection {
    /**
     * The left direction.
     */
    Left,

    /**
     * The right direction.
     */
    Right
}
