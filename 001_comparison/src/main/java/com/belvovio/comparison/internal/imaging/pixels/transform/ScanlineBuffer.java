/*
 * Forwards each rectangle's pixels to ImageBase.savePixels; the two point arguments are ignored,
 * so this acts as the end of a pixel chain.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.imaging.pixels.transform.loaders.PixelSource;

/**
 * Passes received pixels on to an image.
 */
public class ScanlineBuffer implements PixelSource
{
    private final ImageBase image;

    public ScanlineBuffer(ImageBase image)
    {
        this.image = image;
    }

    @Override
    public void process(Rect rect, int[] pixels, StreamSource2 tag, StreamSource2 end)
    {
        image.savePixels(rect.copy(), pixels);
    }
}
