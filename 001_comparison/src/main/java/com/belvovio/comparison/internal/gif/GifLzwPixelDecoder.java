/*
 * Decodes one strip of palette indices at a time from a PixelDecoder and passes the part that lies
 * inside the stored bounds to a RawDataCallback. For each strip, processStrip checks the
 * allocation limit and has the decoder fill an array of exactly width * height bytes. It rejects
 * results that are short or incomplete. When the strip is not fully inside the bounds, it copies
 * out only the overlap. Coordinates given to the callback are absolute, in the same space as the
 * strip rectangle. Size queries report 2 bytes per pixel.
 */
package com.belvovio.comparison.internal.gif;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.common.api.imaging.errors.load.ImageLoadException;
import com.belvovio.comparison.internal.common.api.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.common.api.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.common.api.imaging.internal.decoding.PixelDecoder;
import com.belvovio.comparison.internal.common.api.imaging.internal.effects.DecodeResult;
import com.belvovio.comparison.internal.imaging.effects.Disposer;
import com.belvovio.comparison.internal.common.api.imaging.internal.effects.PartialProcessor;
import com.belvovio.comparison.internal.common.api.imaging.internal.memory.ByteArraySink;

public class GifLzwPixelDecoder implements PartialProcessor {

    private final PixelDecoder decoder;
    private final RawDataCallback sink;
    private final Rectangle2 buffer = new Rectangle2();
    private final BufferSizeHint surface;

    public GifLzwPixelDecoder(PixelDecoder decoder, RawDataCallback sink, Rectangle2 bounds, BufferSizeHint bufferSizeHint) {
        bounds.copyTo(this.buffer);
        this.decoder = decoder;
        this.sink = sink;
        this.surface = bufferSizeHint;
    }

    @Override
    public final BufferSizeHint getBufferSizeHint() {
        return this.surface;
    }

    @Override
    public final void setBufferSizeHint(BufferSizeHint rawBufferHint) {
        throw new NotSupportedException();
    }

    @Override
    public final void processStrip(Rectangle2 stripRectangle) {
        int width = stripRectangle.getWidth();
        int height = stripRectangle.getHeight();
        int count = width * height;

        // A positive limit caps the number of indices in one strip, and zero or below means there
        // is no cap; for example, with a limit of 1000, a 50 x 30 strip (1500 indices) throws.
        if (Disposer.getAllocationLimit() > 0 && count > Disposer.getAllocationLimit()) {
            throw new OutOfMemoryException();
        }

        Rectangle2 roi = Rectangle2.intersection(stripRectangle, this.buffer);
        byte[] indices = new byte[count];
        // A separate array is allocated only when the overlap is non-empty and smaller than the
        // strip; otherwise the decoded array is passed on as it is.
        byte[] roiIndices = null;

        if (roi.getWidth() > 0 && roi.getHeight() > 0) {
            if (!roi.equals(stripRectangle)) {
                roiIndices = new byte[roi.getWidth() * roi.getHeight()];
            }
        }

        // The whole strip is decoded even when none of it falls inside the bounds. The decoder
        // must then report exactly the requested count and a completed state, or loading fails.
        DecodeResult result = this.decoder.decode(new ByteArraySink(indices), indices.length);
        int n = result.getCount();

        if (indices.length != n || !result.isCompleted()) {
            throw new ImageLoadException("Found inconsistency in image data. The image data has incorrect pixels count.");
        }

        if (roi.getWidth() > 0 && roi.getHeight() > 0) {
            // Places the overlap relative to the strip's own origin; for example, a 100 x 5 strip
            // at (0, 10) with bounds (20, 0, 50, 100) gives an overlap of (20, 10, 50, 5), which
            // becomes (20, 0, 50, 5).
            Rectangle2 roiRect = new Rectangle2(
                roi.getLeft() - stripRectangle.getLeft(),
                roi.getTop() - stripRectangle.getTop(),
                roi.getWidth(),
                roi.getHeight());

            // Only the part of the strip inside the frame bounds is passed on.
            byte[] output = indices;
            // This branch runs only when the overlap is smaller than the strip, which is the same
            // case in which the separate array was allocated above.
            if (roiRect.getRight() != width
                || roiRect.getLeft() != 0
                || roiRect.getTop() != 0
                || roiRect.getBottom() != height) {

                output = roiIndices;
                int rowWidth = roiRect.getWidth();
                int rowHeight = roiRect.getHeight();

                // Rows that span the full strip width lie next to each other in memory, so one
                // copy is enough. Otherwise each row is copied on its own; in the example above,
                // row y copies 50 bytes starting at 20 + y * 100.
                if (roiRect.getLeft() == 0 && roiRect.getRight() == width) {
                    System.arraycopy(indices, roiRect.getTop() * width, output, 0, rowWidth * rowHeight);
                } else {
                    int rowOffset = roiRect.getTop() * width + roiRect.getLeft();
                    for (int y = 0; y < rowHeight; y++) {
                        System.arraycopy(indices, rowOffset + y * width, roiIndices, y * rowWidth, rowWidth);
                    }
                }
            }

            // Shifts the rectangle back to absolute coordinates before it is handed to the sink.
            roiRect.offsetBy(stripRectangle.getLocation());
            this.sink.process(roiRect, output, roiRect.getLocation(), new Point2(roiRect.getRight(), roiRect.getBottom()));
        }
    }

    @Override
    public final long getStripSize(Rectangle2 stripRectangle) {
        return stripRectangle.getWidth() * stripRectangle.getHeight() * getPixelSize();
    }

    @Override
    public final long getRowSize(Rectangle2 stripRectangle) {
        return stripRectangle.getWidth() * getPixelSize();
    }

    @Override
    public final long getPixelSize() {
        return 2;
    }

}
