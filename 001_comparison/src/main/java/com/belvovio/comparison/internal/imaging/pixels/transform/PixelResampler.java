/*
 * Resamples pixels onto the destination from getDestination by weighted averaging over a window of
 * up to seven by seven source pixels, sending results on block by block. process either wraps a
 * full-image rectangle as its own cache or copies incoming rows into a ring-buffer RowCache of
 * seven rows, resampling each row three behind the newest so the rows after it are present. The
 * cache is an int array, falling back to a byte stream when allocation runs out of memory, and is
 * disposed with the resampler.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.imaging.pixels.transform.loaders.TextRecordData;

import java.awt.Color;

class PixelResampler extends BaseRecord
{
    private int sourceWidth;
    private int sourceHeight;

    private double[][] weights;
    private RowCache rowCache;

    @Override
    public void process(Rect rect, int[] pixels, StreamSource2 offsets, StreamSource2 sizes)
    {
        // A rectangle covering the whole source already holds every row, so the pixels array
        // itself becomes the cache and each row is resampled without copying.
        if (rect.getWidth() == sourceWidth && rect.getHeight() == sourceHeight &
                (rect.getLeft() == 0) & (rect.getTop() == 0))
        {
            ArrayRowCache cache = new ArrayRowCache(sourceWidth, sourceHeight, weights);
            cache.setBuffer(pixels);
            for (int rowIndex = 0; rowIndex < rect.getHeight(); rowIndex++)
            {
                resampleRow(cache, rowIndex);
            }

        }

        else
        {
            // Created on the first partial rectangle and kept across calls, because later rows are
            // sampled together with rows from earlier calls.
            if (rowCache == null)
            {
                // Seven rows of sourceWidth pixels, matching the rows srcY - 3 to srcY + 3 that
                // one sample reads; e.g. width 100 gives 700 pixels.
                int cacheSize = 7 * sourceWidth;
                rowCache = new ArrayRowCache(sourceWidth, sourceHeight, weights);
                boolean allocated = false;
                try
                {
                    rowCache.allocate(cacheSize);
                    allocated = true;
                }
                catch (OutOfMemoryError ex)
                {
                    //Fallback to slow stream cache
                }

                // Same capacity in the stream cache, stored as 4 bytes per pixel (2800 bytes for
                // width 100).
                if (!allocated)
                {
                    rowCache = new StreamRowCache(sourceWidth, sourceHeight, weights);
                    rowCache.allocate(cacheSize);
                }
            }


            for (int rowIndex = 0; rowIndex < rect.getHeight(); rowIndex++)
            {
                // Row rowIndex of the incoming rectangle starts at rowIndex times its width in
                // pixels.
                rowCache.writeRow(pixels, rowIndex * (rect.getWidth()), rect.getWidth(),
                        rect.getTop() + rowIndex);


                // Resampling waits until a rectangle ends on a multiple of sourceWidth, i.e. the
                // row has been written up to its right edge.
                if (rect.getRight() % sourceWidth == 0)
                {
                    boolean last = (rect.getBottom() == sourceHeight && rowIndex == rect.getHeight() - 1);

                    if (last)
                    {
                        // On the final image row, resamples the lagging row and the three after
                        // it, e.g. sourceHeight 10 flushes rows 6, 7, 8 and 9.
                        for (int i = 0; i <= 3; i++)
                        {
                            resampleRow(rowCache, rect.getTop() + rowIndex + i - 3);
                        }
                    }
                    else
                    {
                        // Resamples three rows back, e.g. row 2 after writing row 5; for the first
                        // three rows this is negative and resampleRow ignores it.
                        resampleRow(rowCache, rect.getTop() + rowIndex - 3);
                    }
                }
            }
        }

    }

    @Override
    protected void releaseManagedResources()
    {
        // The cache exists only if a partial rectangle was processed.
        if (rowCache != null)
            rowCache.dispose();
        super.releaseManagedResources();
    }

    private void resampleRow(RowCache row, int rowIndex)
    {
        // Negative indices come from the three-row lag at the start of the image.
        if (rowIndex < 0)
            return;

        Rect rowRect = new Rect(0, rowIndex, sourceWidth, 1);
        // clip narrows the one-row rectangle; an empty result means this row produces no output.
        rowRect = clip(rowRect).copy();

        if (rowRect.getWidth() <= 0 || rowRect.getHeight() <= 0)
            return;

        final int left = rowRect.getLeft();
        final int top = rowRect.getTop();
        // The buffer's dimensions set the block size used to chunk the row.
        final PixelBuffer blockBuffer = PixelHelper.createBuffer(rowRect.copy());
        int blockBufferWidth = blockBuffer.getSize().getWidth();
        int processed = 0;
        final int total = rowRect.getWidth() * rowRect.getHeight();
        int blockWidth = blockBuffer.getSize().getWidth();
        int blockHeight = blockBuffer.getSize().getHeight();
        int x = 0, y = 0; // position of block
        final double xStep = getScaleX();
        final double yStep = getScaleY();

        TextRecordData dest = (getDestination());

        while (processed < total)
        {
            int xw = left + x + blockWidth; //top-right corner
            // Trims the block at the right and bottom edges so no pixel outside rowRect is
            // produced.
            if (xw > rowRect.getRight())
            {
                blockWidth -= xw - rowRect.getRight();
            }

            int yh = top + y + blockHeight;
            if (yh > rowRect.getBottom())
            {
                blockHeight -= yh - rowRect.getBottom();
            }

            for (int by = 0; by < blockHeight; by++)
            {
                for (int bx = 0; bx < blockWidth; bx++)
                {

                    // Maps each output pixel centre (index + 0.5) through the scale and truncates,
                    // e.g. xStep 2.0 turns column 3 into source column 7.
                    int srcX = (int)(xStep* (bx + left + x + 0.5));
                    int srcY = (int)(yStep* (by + top + y + 0.5));
                    Color src = row.sampleColor(srcX, srcY);
                    blockBuffer.getColors()[bx + by * blockBufferWidth] = PixelHelper.toArgb(src);
                }
            }

            Rect rect = new Rect(left + x, top + y, blockWidth, blockHeight);
            // Passes the block's location and its bottom-right corner with the pixel data.
            dest.process(rect.copy(), blockBuffer.getColors(), rect.getLocation().clonePoint(),
                    new StreamSource2(rect.getRight(), rect.getBottom()));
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
                if (x >= rowRect.getWidth())
                {
                    x = 0;
                    y++;
                    blockWidth = blockBuffer.getSize().getWidth();
                }
            }
        }
    }

    private static class StreamRowCache extends RowCache
    {
        /**
         * Ring of ARGB pixels, 4 bytes each, in the same byte order that sampleColor reads back.
         */
        private Cell rowStream;
        /**
         * Pixel index where the next row is written; rows are laid out contiguously.
         */
        private int position;
        /**
         * Row index of the most recently written row, the anchor for locating older rows.
         */
        private int lastRow;

        public StreamRowCache(int sourceWidth, int sourceHeight, double[][] weights)
        {
            super(sourceWidth, sourceHeight, weights);
        }

        @Override
        public void allocate(int cacheSize)
        {
            rowStream = StreamFactory.createStream(cacheSize * 4);
        }

        @Override
        public void writeRow(int[] row, int start, int width, int rowIndex)
        {
            // Wraps to the start once the ring is full; since capacity is seven whole rows,
            // full-width rows never straddle the end.
            if (position == rowStream.getLength() / 4)
                position = 0; // rewind

            rowStream.seek(position * 4, 0);
            byte[] temp = new byte[4];
            for (int i = 0; i < width; i++)
            {
                int c = row[start++];
                // Stores alpha, red, green, blue as separate bytes, highest first.
                temp[0] = (byte)(c >> 24); // a
                temp[1] = (byte)(c >> 16 & 0xff); // r
                temp[2] = (byte)(c >> 8 & 0xff); // g
                temp[3] = (byte)(c & 0xff); // b
                rowStream.write(temp);
                position++;
            }
            lastRow = rowIndex;
        }

        @Override
        public Color sampleColor(int srcX, int srcY)
        {
            //Calculate rectangle for sampling
            int left = MathUtils.max(0, srcX - 3);
            // Window is clamped to the image, e.g. srcX 1 gives columns 0 to 4; top holds the
            // larger row index and bottom the smaller.
            int right = MathUtils.min(sourceWidth- 1, srcX + 3);
            int bottom = MathUtils.max(0, srcY - 3);
            int top = MathUtils.min(sourceHeight- 1, srcY + 3);

            //Cache is a ring buffer, calculate starting position
            long startPosition = (position - (lastRow - top) * sourceWidth);

            // Starts one row past row top in the ring: with width 10, position 40 after row 3, and
            // top 2, this is 30.
            double sumr = 0, sumg = 0, sumb = 0, suma = 0;

            double weightSum = 0;
            for (int y = top; y >= bottom; y--)
            {
                // Steps back one row before reading, so the 30 above becomes 20, the start of row
                // 2.
                startPosition -= sourceWidth;
                // Below zero, the previous row sits in the last row slot of the ring.
                if (startPosition < 0) //Wrap around to the end of the ring buffer.
                    startPosition = rowStream.getLength() / 4 - sourceWidth;

                rowStream.seek((startPosition + left) * 4, 0);

                byte[] temp = new byte[4];

                for (int x = left; x <= right; x++)
                {
                    // Weights are indexed by offset from the sample centre plus 3, giving 0 to 6
                    // in each direction.
                    double scale = weights[x - srcX + 3][y - srcY + 3];
                    rowStream.read(temp);

                    byte ac = temp[0];
                    byte rc = temp[1];
                    byte gc = temp[2];
                    byte bc = temp[3];

                    sumr += scale * (rc & 0xff);
                    sumg += scale * (gc & 0xff);
                    sumb += scale * (bc & 0xff);
                    suma += scale * (ac & 0xff);
                    // Dividing by the summed weights keeps windows cut short at image edges
                    // correctly normalised.
                    weightSum += scale;
                }
            }

            int r, g, b, a;
            // Rounds half up, then clamps each channel to 0..255 before building the colour.
            r = (int) ((sumr / weightSum) + 0.5);
            g = (int) ((sumg / weightSum) + 0.5);
            b = (int) ((sumb / weightSum) + 0.5);
            a = (int) ((suma / weightSum) + 0.5);
            if (r < 0)
                r = 0;
            if (g < 0)
                g = 0;
            if (b < 0)
                b = 0;
            if (a < 0)
                a = 0;

            if (r > 255)
                r = 255;
            if (g > 255)
                g = 255;
            if (b > 255)
                b = 255;
            if (a > 255)
                a = 255;
            return PixelHelper.fromArgb(a, r, g, b);
        }

        @Override
        protected void releaseManagedResources()
        {
            // Releases the backing stream before base cleanup.
            rowStream.dispose();
            super.releaseManagedResources();
        }
    }

    private static class ArrayRowCache extends RowCache
    {
        /**
         * Ring of packed ARGB ints, or after setBuffer the caller's full-image array.
         */
        private int[] buffer;
        private int writeIndex;
        private int lastRow;

        public ArrayRowCache(int sourceWidth, int sourceHeight, double[][] weights)
        {
            super(sourceWidth, sourceHeight, weights);
        }

        public void setBuffer(int[] buffer)
        {
            this.buffer = buffer;
            // Marks the whole array as written: e.g. 100x50 gives lastRow 49 and writeIndex 5000,
            // so row r is found starting at r * 100.
            lastRow = buffer.length / sourceWidth - 1;
            writeIndex = buffer.length;
        }

        @Override
        public void allocate(int cacheSize)
        {
            // An OutOfMemoryError here is caught by process, which switches to the stream cache.
            buffer = ButtonRecordData.allocateInts(cacheSize);
        }

        @Override
        public void writeRow(int[] row, int start, int width, int rowIndex)
        {
            // Rewinds at the end of the array, overwriting the oldest row next.
            if (writeIndex == buffer.length)
                writeIndex = 0; // rewind

            for (int i = 0; i < width; i++)
            {
                int c = row[start++];
                buffer[writeIndex++] = c;
            }
            lastRow = rowIndex;
        }

        @Override
        public Color sampleColor(int srcX, int srcY)
        {
            //Calculate rectangle for sampling
            int left = MathUtils.max(0, srcX - 3);
            int right = MathUtils.min(sourceWidth- 1, srcX + 3);
            int bottom = MathUtils.max(0, srcY - 3);
            int top = MathUtils.min(sourceHeight- 1, srcY + 3);

            //Cache is a ring buffer, calculate starting position
            int startPosition = (writeIndex - (lastRow - top) * sourceWidth);

            double sumr = 0, sumg = 0, sumb = 0, suma = 0;

            double weightSum = 0;
            for (int y = top; y >= bottom; y--)
            {
                startPosition -= sourceWidth;
                // Wraps to the last row slot when stepping back past the start of the ring.
                if (startPosition < 0) //Wrap around to the end of the ring buffer.
                    startPosition = buffer.length - sourceWidth;

                for (int x = left; x <= right; x++)
                {
                    double scale = weights[x - srcX + 3][y - srcY + 3];
                    // Absolute index: row start in the ring plus column.
                    int temp = buffer[x + startPosition];
                    // Unpacks the int into the same four channels the stream cache stores as
                    // bytes.
                    byte ac = (byte)(temp >> 24); // a
                    byte rc = (byte)(temp >> 16 & 0xff); // r
                    byte gc = (byte)(temp >> 8 & 0xff); // g
                    byte bc = (byte)(temp & 0xff); // b
                    sumr += scale * (rc & 0xff);
                    sumg += scale * (gc & 0xff);
                    sumb += scale * (bc & 0xff);
                    suma += scale * (ac & 0xff);
                    weightSum += scale;
                }
            }

            int r, g, b, a;
            r = (int) ((sumr / weightSum) + 0.5);
            g = (int) ((sumg / weightSum) + 0.5);
            b = (int) ((sumb / weightSum) + 0.5);
            a = (int) ((suma / weightSum) + 0.5);
            if (r < 0)
                r = 0;
            if (g < 0)
                g = 0;
            if (b < 0)
                b = 0;
            if (a < 0)
                a = 0;

            if (r > 255)
                r = 255;
            if (g > 255)
                g = 255;
            if (b > 255)
                b = 255;
            if (a > 255)
                a = 255;
            return PixelHelper.fromArgb(a, r, g, b);
        }
    }

    /**
     * Common state for both caches: the source size, and the weight grid indexed by offset from
     * the sample centre.
     */
    private static abstract class RowCache extends EncodingHelper
    {
        protected final double[][] weights;
        protected final int sourceWidth;
        protected final int sourceHeight;

        protected RowCache(int sourceWidth, int sourceHeight, double[][] weights)
        {
            this.weights = weights;
            this.sourceWidth = sourceWidth;
            this.sourceHeight = sourceHeight;
        }

        /**
         * Receives a pixel count; the subclass decides how to store that many pixels.
         */
        public abstract void allocate(int cacheSize);

        /**
         * Copies width pixels from row starting at start and records rowIndex as the newest row.
         */
        public abstract void writeRow(int[] row, int start, int width, int rowIndex);

        /**
         * Returns the weighted average colour around source pixel (srcX, srcY) from the cached
         * rows.
         */
        public abstract Color sampleColor(int srcX, int srcY);
    }
}
