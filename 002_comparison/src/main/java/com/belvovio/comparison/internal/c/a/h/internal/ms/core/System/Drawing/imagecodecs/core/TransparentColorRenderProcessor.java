/*
 * Wraps another ARGB32 pixel loader. In each batch, pixels that match the transparent color or
 * equal zero are overwritten in place with the background color. The same array is then forwarded
 * with cloned rectangle and points.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader;

/**
 * Replaces the transparent color and fully transparent pixels with the
 * background color before passing pixels to the final processor.
 */
public class TransparentColorRenderProcessor implements IPartialArgb32PixelLoader {
    private final int backgroundColor;

    private final IPartialArgb32PixelLoader finalProcessor;

    private final int transparentColor;

    public TransparentColorRenderProcessor(int transparentColor, int backgroundColor,
            IPartialArgb32PixelLoader finalProcessor) {
        this.transparentColor = transparentColor;
        this.backgroundColor = backgroundColor;
        this.finalProcessor = finalProcessor;
    }

    @Override
    public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
        for (int i = 0; i < pixels.length; i++) {
            // Zero is alpha 0 with black channels. Other fully transparent values, such as
            // 0x00FFFFFF, are replaced only if they equal transparentColor.
            if (pixels[i] == this.transparentColor || pixels[i] == 0) {
                pixels[i] = backgroundColor;
            }
        }
        this.finalProcessor.process(pixelsRectangle.Clone(), pixels, start.Clone(), end.Clone());
    }
}
