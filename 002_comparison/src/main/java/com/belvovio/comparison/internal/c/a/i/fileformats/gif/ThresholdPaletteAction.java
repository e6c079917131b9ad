/*
 * Turns each palette entry black or white against the fixed threshold field, read as an unsigned
 * byte, and keeps the entry's alpha.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.gif;

import com.belvovio.comparison.internal.c.a.i.IColorPalette;

class ThresholdPaletteAction extends GifImage.PaletteAction {
    byte threshold;

    @Override
    public void apply(int[][] argb, IColorPalette palette) {
        GifImage.binarizeArgb(argb[0], threshold);
    }
}
