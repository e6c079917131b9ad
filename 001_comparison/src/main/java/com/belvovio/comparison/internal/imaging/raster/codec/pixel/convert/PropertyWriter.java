/*
 * A renderer that shifts a pixel buffer in place by a fixed offset, reading the buffer as rows of
 * the bounds' width; pixels shifted past either array end are dropped, and vacated slots become
 * zero.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;

public class PropertyWriter implements Renderer  {
	private Point2 offset;
    
    @Override
    public final void render(Rect bounds, int[] pixels, Point2 leftBottomOffset, Point2 rightTopOffset)
    {
        int[] newPixels = new int[pixels.length];
        // The 2D offset becomes one index shift: offset (2, 1) with width 10 moves every pixel 12
        // slots forward, so pixels past a row end continue on the next row.
        int pixelOffset = offset.getX() + offset.getY() * bounds.getWidth();
        int len = pixels.length;
        int tgtIndex;
        for (int i = 0; i < len; i++)
        {
            tgtIndex = i + pixelOffset;
            if (tgtIndex >= 0 && tgtIndex < len)
            {
                newPixels[tgtIndex] = pixels[i];
            }
        }

        // Copying back into the caller's array makes the shift visible in place.
        System.arraycopy(newPixels, 0, pixels, 0, pixels.length);
    }
}
