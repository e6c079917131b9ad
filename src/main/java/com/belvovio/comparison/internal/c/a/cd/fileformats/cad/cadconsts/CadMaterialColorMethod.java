/*
 * Two color methods for a material, with ordinals 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts;

public enum CadMaterialColorMethod {
    Inherit,
    Override
}
