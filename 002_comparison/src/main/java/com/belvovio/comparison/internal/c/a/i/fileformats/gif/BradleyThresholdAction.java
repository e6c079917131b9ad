/*
 * Adaptive-threshold operation for GIF images: execute runs a BradleyPaletteAction built from this
 * operation over the palettes of the image in the image field.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.gif;

import com.belvovio.comparison.internal.core.graphics.imaging.internal.thresholding.AdaptiveThresholdAction;

class BradleyThresholdAction extends AdaptiveThresholdAction.Operation {
    /**
     * Must be assigned before execute runs, because execute calls it directly.
     */
    GifImage image;

    @Override
    public void execute() {
        image.applyPaletteAction(new BradleyPaletteAction(this), "Can't make image binarization using Bradley's adaptive thresholding algorithm.");
    }
}
