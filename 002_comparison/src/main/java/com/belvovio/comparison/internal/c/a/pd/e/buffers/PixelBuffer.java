/*
 * Holds an int pixel array as a buffer; getPixels returns the stored reference, and dispose does
 * nothing, so the array stays reachable.
 */
package com.belvovio.comparison.internal.c.a.pd.e.buffers;

import com.belvovio.comparison.internal.c.a.pd.engine.strategies.PixelStrategy;

public class PixelBuffer extends AbstractBuffer implements PixelStrategy {

    private int[] pixels;

    public PixelBuffer(int[] pixels) {
        this.pixels = pixels;
    }

    @Override
    public int[] getPixels() {
        return pixels;
    }

    @Override
    public void dispose() {
    }
}
