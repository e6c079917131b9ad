/*
 * Scales the alpha of each pixel in a block by the mask byte at the same coordinates. It then
 * hands the block to the next processor with copies of the rectangle and both points. The pixels
 * array is walked row by row across the area, one entry per coordinate.
 */
package com.belvovio.comparison.internal.pixels;

import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.math.MathUtils;
import com.belvovio.comparison.internal.c.a.i.q.mask.Mask;

public class AlphaMaskFilter implements PixelProcessor
{
    private final Mask source;
    private final PixelProcessor next;

    /**
     * Initializes a new instance of the {@link AlphaMaskFilter} class.
     *
     * @param source The mask.
     * @param next   The subsequent pixel processor.
     */
    public AlphaMaskFilter(Mask source, PixelProcessor next)
    {
        this.source = source;
        this.next = next;
    }

    @Override
    public final void process(Rectangle2 area, int[] pixels, Point2 min, Point2 max)
    {
        int i = 0;
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        for (int y = area.getTop(); y < area.getBottom(); y++)
        {
            for (int x = area.getLeft(); x < area.getRight(); x++)
            {
                // Coordinates past the mask's width or height have no mask byte and are cleared to
                // 0.
                if (y >= sourceHeight || x >= sourceWidth)
                {
                    pixels[i++] = 0;
                    continue;
                }

                byte maskByte = source.getByte(x, y);
                int pixel = pixels[i];

                pixels[i++] = blendAlpha(maskByte, pixel);
            }
        }

        next.process(area
                         .copy(),
                     pixels,
                     min
                         .copy(),
                     max
                         .copy());
    }

    /**
     * A mask byte of 0 or a pixel alpha of 0 gives 0. An opaque pixel takes the mask byte as its
     * alpha, so 0xFF112233 with mask 0x80 becomes 0x80112233. Any other alpha is combined with the
     * mask by MathUtils.multiplyBytes.
     */
    private static int blendAlpha(byte maskByte, int pixel)
    {
        int emptyByte = 0;
        return (maskByte == emptyByte) ? 0 :
               ((pixel & 0xFFFFFFFFL) <= 0x00FFFFFFL) ? 0 :
               ((pixel & 0xFFFFFFFFL) >= 0xFF000000L) ?
               ((pixel & 0x00FFFFFF) | (((int) maskByte & 0xFF) << 24)) :
               ((pixel & 0x00FFFFFF) | (((int) MathUtils.multiplyBytes((byte) (pixel >> 24), maskByte) & 0xFF) << 24));
    }
}
