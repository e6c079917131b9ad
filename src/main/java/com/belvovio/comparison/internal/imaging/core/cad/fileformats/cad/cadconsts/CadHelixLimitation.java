/*
 * Lists three helix limitation choices, with ordinal() 0, 1 and 2 in declaration order.
 */
package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

public enum CadHelixLimitation {
    TurnHeight,
    TurnCount,
    Height
}
