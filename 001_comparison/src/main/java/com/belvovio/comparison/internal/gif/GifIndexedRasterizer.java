/*
 * Converts a frame's byte palette indices into 32-bit colors one strip at a time and passes each
 * converted strip to a PixelProcessor. The constructor stores the index array, a copy of the frame
 * bounds and a palette of at least 256 entries. processStrip clips the requested strip to those
 * bounds and looks up each index's color. The index array is read row by row, with the bounds'
 * width as the row length and the bounds' top-left corner as index 0. Size queries report 4 bytes
 * per pixel, and the buffer hint can be read but not replaced.
 */
package com.belvovio.comparison.internal.gif;

import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.common.api.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.c.a.i.internal.kU.ImageBufferSettable;
import com.belvovio.comparison.internal.common.api.imaging.internal.effects.PartialProcessor;

import java.util.Arrays;

public class GifIndexedRasterizer implements PartialProcessor, ImageBufferSettable {

    private final int[] palette;
    private final byte[] indices;
    private final PixelProcessor sink;
    private final Rectangle2 bounds = new Rectangle2();
    private final BufferSizeHint surface;

    /**
     * After padding, every value of an unsigned byte (0 to 255) is a valid palette position, so
     * the lookup in processStrip cannot go out of range.
     */
    public GifIndexedRasterizer(byte[] indices, Rectangle2 frameBounds, int[] colorPalette, PixelProcessor sink, BufferSizeHint bufferSizeHint) {
        // Every byte index maps to a color; entries beyond the palette are fully transparent.
        this.palette = colorPalette.length < 256 ? Arrays.copyOf(colorPalette, 256) : colorPalette;
        this.indices = indices;
        frameBounds.copyTo(this.bounds);
        this.sink = sink;
        this.surface = bufferSizeHint;
    }

    @Override
    public final BufferSizeHint getBufferSizeHint() {
        return this.surface;
    }

    @Override
    public final void setBufferSizeHint(BufferSizeHint rawBufferHint) {
        // The hint is fixed when the object is built, so replacing it is always rejected.
        throw new NotSupportedException();
    }

    @Override
    public final void processStrip(Rectangle2 stripRectangle) {
        Rectangle2 intersected = Rectangle2.intersection(this.bounds, stripRectangle);

        int width = intersected.getWidth();
        int height = intersected.getHeight();
        // A strip that misses the frame bounds sends nothing to the sink.
        if (intersected.isEmpty() || height <= 0 || width <= 0) {
            return;
        }

        // Palette indices are converted to ARGB colors row by row.
        int[] pixels = new int[width * height];
        int top = this.bounds.getTop();
        int lineWidth = this.bounds.getWidth();
        int toY = intersected.getBottom();
        for (int y = intersected.getTop(); y < toY; y++) {
            // Start of this row in the frame's index array; for example, with bounds left 10, top
            // 5 and width 20, and a strip starting at (12, 7), this gives (7 - 5) * 20 + (12 - 10)
            // = 42.
            final int rowIndex = (y - top) * lineWidth + (intersected.getLeft() - this.bounds.getLeft());
            final int rowOffset = (y - intersected.getTop()) * width;

            for (int x = 0; x < width; x++) {
                // Masking with 0xff turns the signed byte into 0 to 255 before it is used as the
                // palette position.
                pixels[x + rowOffset] = this.palette[this.indices[x + rowIndex] & 0xff];
            }
        }

        // The sink gets the clipped rectangle, its colors in row order, its top-left corner and
        // its exclusive bottom-right corner.
        this.sink.process(intersected, pixels, intersected.getLocation(), new Point2(intersected.getRight(), toY));
    }

    @Override
    public final long getStripSize(Rectangle2 stripRectangle) {
        return stripRectangle.getHeight() * getRowSize(stripRectangle);
    }

    @Override
    public final long getRowSize(Rectangle2 stripRectangle) {
        return stripRectangle.getWidth() * getPixelSize();
    }

    @Override
    public final long getPixelSize() {
        return 4;
    }

}
