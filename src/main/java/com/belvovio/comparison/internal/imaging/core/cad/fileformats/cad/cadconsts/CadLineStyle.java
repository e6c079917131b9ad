package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

/**
 * Line style
 */
public enum CadLineStyle {
    /**
     * Solid
     */
    Solid,
    /**
     * Dotted
     */
    Dotted,
    /**
     * MediumDashed
     */
    MediumDashed,
    /**
     * LongDashed
     */
    LongDashed,
    /**
     * DotDashed
     */
    DotDashed,
    /**
     * ShortDashed
     */
    ShortDashed,
    /**
     * DashDoubleDot
     */
    DashDoubleDot,
    /**
     * LongDashShortDash
     */
    LongDashShortDash
}
