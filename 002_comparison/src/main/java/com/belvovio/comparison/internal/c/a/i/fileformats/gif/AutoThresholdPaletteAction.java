/*
 * Turns each palette entry black or white, keeping its alpha, against a threshold that ColorMath
 * computes from those same entries.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.gif;

import com.belvovio.comparison.internal.c.a.i.IColorPalette;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.coloradjust.ColorMath;

class AutoThresholdPaletteAction extends GifImage.PaletteAction {
    @Override
    public void apply(int[][] argb, IColorPalette palette) {
        // The threshold is computed from a separate one-slot holder that points at the same
        // entries array, rather than from argb itself.
        int[][] originalArgbHolder = new int[1][];
        originalArgbHolder[0] = argb[0];
        byte threshold = ColorMath.computeThreshold(originalArgbHolder);
        GifImage.binarizeArgb(argb[0], threshold);
    }
}
