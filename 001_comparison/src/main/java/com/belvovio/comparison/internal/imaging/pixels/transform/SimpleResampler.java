/*
 * Resamples by nearest neighbour: each incoming rectangle is clipped to the output, every output
 * pixel takes the input pixel at its scaled centre, and the results go to getDestination block by
 * block. No state is kept between calls, so each rectangle must contain every source pixel its
 * clipped area samples.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.imaging.pixels.transform.loaders.TextRecordData;

class SimpleResampler extends BaseRecord
{
    @Override
    public void process(Rect rect, int[] pixels, StreamSource2 startPoint, StreamSource2 sizes)
    {
        // An empty clipped area means this rectangle contributes nothing.
        Rect clipped = clip(rect.copy()).copy();
        if (clipped.getWidth() <= 0 || clipped.getHeight() <= 0)
            return;

        double xStep = getScaleX();
        double yStep = getScaleY();

        // Simple nearest neighbour stretch.
        int left = clipped.getLeft();
        int top = clipped.getTop();
        PixelBuffer source = PixelHelper.createBuffer(clipped.copy());
        int processed = 0;
        int total = clipped.getWidth() * clipped.getHeight();

        // getStride is the row pitch of the output block, while sourceStride is the incoming
        // rectangle's width used to index pixels.
        int stride = getStride();
        int sourceStride = rect.getWidth();

        int blockWidth = source.getSize().getWidth();
        int blockHeight = source.getSize().getHeight();

        int x = 0, y = 0; // position of block

        TextRecordData dest = getDestination();

        while (processed < total)
        {
            int xw = left + x + blockWidth; //top-right corner
            // Shrinks the block where it would pass the clipped right or bottom edge.
            if (xw > clipped.getRight())
            {
                blockWidth -= xw - clipped.getRight();
            }

            int yh = top + y + blockHeight;
            if (yh > clipped.getBottom())
            {
                blockHeight -= yh - clipped.getBottom();
            }

            for (int by = 0; by < blockHeight; by++)
            {
                for (int bx = 0; bx < blockWidth; bx++)
                {
                    // Truncated scaled centre, e.g. xStep 0.5 maps output column 4 to input column
                    // 2.
                    int sampleX = (int)(xStep* (bx + left + x + 0.5));
                    int sampleY = (int)(yStep* (by + top + y + 0.5));
                    // Input index is relative to the rectangle's top-left, so a sample outside
                    // rect would read the wrong pixel or overflow the array.
                    source.getColors()[bx + by * stride] =
                            pixels[sampleX - rect.getLeft() + (sampleY - rect.getTop()) * sourceStride];
                }
            }

            Rect srcRect = new Rect(left + x, top + y, blockWidth, blockHeight);
            // Sends the block with its top-left location and bottom-right corner.
            dest.process(srcRect.copy(),
                    source.getColors(),
                    srcRect.getLocation().clonePoint(),
                    new StreamSource2(srcRect.getRight(), srcRect.getBottom()));
            processed += blockWidth * blockHeight;

            // Move to next block. If block height is high enough, we can always move down - it covers whole row.
            // If not and we're on top of the row, we need to check for row wrap.
            if (blockHeight > 1)
            {
                y += blockHeight;
            }
            else
            {
                x += blockWidth;
                if (x >= clipped.getWidth())
                {
                    x = 0;
                    y++;
                    blockWidth = source.getSize().getWidth();
                }
            }
        }
    }
}
