package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

/**
 * Ordinate type.
 */
public enum CadOrdinate {
    /**
     * The yordinate.
     */
    Yordinate,

    /**
     * The xordinate.
     */
    Xordinate
}
