/*
 * A PixelSource wrapper that rewrites matching pixels in the caller's array and then hands the
 * array to the wrapped source's remap.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.imaging.pixels.transform.api.PixelSource;

public class ColorReplacer implements PixelSource {
    private final int sourceColor;
    private final int replacementColor;
    private final PixelSource delegate;

    public ColorReplacer(int sourceColor, int replacementColor, PixelSource delegate) {
        this.sourceColor = sourceColor;
        this.replacementColor = replacementColor;
        this.delegate = delegate;
    }

    @Override
    public void remap(IntRect rect, int[] pixels, StreamSource2 sourcePoint, StreamSource2 targetPoint) {
        // The scan covers the whole array, not only rect, and changes it in place, so the caller
        // sees the replaced values afterwards.
        for (int i = 0; i < pixels.length; i++) {
            // A pixel equal to 0 is replaced too, even when sourceColor is a different value.
            if (pixels[i] == sourceColor || pixels[i] == 0) {
                pixels[i] = replacementColor;
            }
        }
        // The wrapped source gets a copy of rect and points rebuilt through toPoint, but the very
        // same pixels array.
        delegate.remap(rect.copy(), pixels, sourcePoint.toPoint(), targetPoint.toPoint());
    }
}
