/*
 * Selects whether a palette is ignored, converted, or handled by a custom converter.
 */
package com.belvovio.comparison.internal.imaging;

public enum PaletteMode {
    PaletteIgnore,
    PaletteConversion,
    CustomConverter
}
