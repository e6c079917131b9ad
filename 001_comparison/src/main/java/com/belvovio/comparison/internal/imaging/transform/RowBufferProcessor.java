/*
 * Places a source region at a given offset inside a larger target canvas and sends the result
 * downstream as full-width rows. When the whole source arrives in one call and pass-through is
 * off, it builds the complete target buffer and sends it once. Otherwise each call is treated as a
 * horizontal strip. Before the first strip it emits an empty top band above the source, then
 * copies each strip into a canvas-wide row buffer. After the last strip it emits an empty bottom
 * band. rowsWritten carries progress across calls, and nothing here resets it.
 */
package com.belvovio.comparison.internal.imaging.transform;

import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.core.lib.imaging.internal.util.ArrayHelper;

public class RowBufferProcessor implements PixelProcessor {

    private final Rectangle2 sourceRect;
    private final Rectangle2 targetRect;
    private final PixelProcessor downstream;
    /**
     * Canvas-wide strip buffer, reused between calls while the strip height stays the same.
     */
    private int[] buffer;
    private int rowsWritten;
    /**
     * When set, forces the strip path even for a block the size of the whole source.
     */
    private boolean passThrough;

    public RowBufferProcessor(Size2 sourceSize, Size2 targetSize, Point2 sourceOffset, PixelProcessor downstream) {
        this.sourceRect = new Rectangle2(sourceOffset, sourceSize);
        this.targetRect = new Rectangle2(Point2.zero(), targetSize);
        this.downstream = downstream;
    }

    public final boolean getPassThrough() {
        return passThrough;
    }

    public final void setPassThrough(boolean value) {
        passThrough = value;
    }

    @Override
    public final void process(Rectangle2 srcBounds, int[] pixels, Point2 srcOffset, Point2 dstOffset) {
        Rectangle2 source = sourceRect.copy();
        // A differentSize result of false means the incoming block has exactly the source's
        // dimensions.
        if (!passThrough && !Size2.differentSize(srcBounds.getSize(), source.getSize())) {
            // the whole source arrives at once: place it into a full target buffer
            Point2 loc = source.getLocation();
            Rectangle2 target = targetRect.copy();
            int[] newpixels = new int[target.getWidth() * target.getHeight()];
            for (int y = 0; y < srcBounds.getHeight(); y++) {
                // Example: a target width of 100 and a source at (5,3) with width 40 put source
                // row y at index (3+y)*100+5, copying 40 values.
                System.arraycopy(pixels, y * source.getWidth(), newpixels, (loc.getY() + y) * target.getWidth() + loc.getX(), source.getWidth());
            }
            rowsWritten += source.getHeight();
            downstream.process(target, newpixels, target.getLocation(), target.getEnd());
            return;
        }
        Rectangle2 drect = sourceRect.copy();
        Rectangle2 canvas = targetRect.copy();
        final int stride = canvas.getWidth();

        // Only the first strip, and only when the source starts below row 0, triggers an empty
        // band covering the rows above the source top.
        if (rowsWritten == 0 && drect.getY() > 0) {
            int[] buffer1 = new int[drect.getY() * stride];
            Rectangle2 bounds = new Rectangle2(0, 0, stride, drect.getY());
            downstream.process(bounds, buffer1, bounds.getLocation(), bounds.getEnd());
        }
        Point2 offset = drect.getLocation().toOffset();
        final int bstride = srcBounds.getWidth();
        final int bhight = srcBounds.getHeight();
        // Reallocation happens only when stride times strip height changes, so strips of equal
        // height share one array.
        if (buffer == null || buffer.length != stride * bhight) {
            buffer = new int[stride * bhight];
        }
        int[] buffer = this.buffer;
        for (int y = 0; y < bhight; y++) {
            // Each strip row lands at the source's x offset; columns outside the source are not
            // written here.
            ArrayHelper.copy(pixels, y * bstride, buffer, y * stride + offset.getX(), bstride);
        }
        rowsWritten += bhight;
        Rectangle2 bounds1 = new Rectangle2(0, offset.getY() + rowsWritten, stride, bhight);
        downstream.process(bounds1, buffer, bounds1.getLocation(), bounds1.getEnd());
        // When the strip rows add up to the source height, the canvas rows below the source are
        // sent as an empty band, if any remain.
        if (rowsWritten == drect.getHeight()) {
            int h = (canvas.getBottom() - drect.getBottom());
            if (h > 0) {
                int[] buffer2 = new int[h * stride];
                Rectangle2 bounds2 = new Rectangle2(0, drect.getBottom(), stride, h);
                downstream.process(bounds2, buffer2, bounds2.getLocation(), bounds2.getEnd());
            }
        }
    }

    /**
     * Same strip handling as process, but without the whole-source path or the pass-through check,
     * and it gets its row buffer from ensureBuffer.
     */
    public final void processRows(Rectangle2 srcBounds, int[] pixels, Point2 srcOffset, Point2 dstOffset) {
        Rectangle2 drect = sourceRect.copy();
        Rectangle2 canvas = targetRect.copy();
        final int stride = canvas.getWidth();
        if (rowsWritten == 0 && drect.getY() > 0) {
            int[] buffer1 = new int[drect.getY() * stride];
            Rectangle2 bounds = new Rectangle2(0, 0, stride, drect.getY());
            downstream.process(bounds, buffer1, bounds.getLocation(), bounds.getEnd());
        }
        Point2 offset = drect.getLocation().toOffset();
        final int bstride = srcBounds.getWidth();
        final int bhight = srcBounds.getHeight();
        int[] buffer = ensureBuffer(stride, bhight);
        for (int y = 0; y < bhight; y++) {
            ArrayHelper.copy(pixels, y * bstride, buffer, y * stride + offset.getX(), bstride);
        }
        rowsWritten += bhight;
        Rectangle2 bounds1 = new Rectangle2(0, offset.getY() + rowsWritten, stride, bhight);
        downstream.process(bounds1, buffer, bounds1.getLocation(), bounds1.getEnd());
        if (rowsWritten == drect.getHeight()) {
            int h = (canvas.getBottom() - drect.getBottom());
            if (h > 0) {
                int[] buffer2 = new int[h * stride];
                Rectangle2 bounds2 = new Rectangle2(0, drect.getBottom(), stride, h);
                downstream.process(bounds2, buffer2, bounds2.getLocation(), bounds2.getEnd());
            }
        }
    }

    private int[] ensureBuffer(final int stride, final int bhight) {
        if (buffer == null || buffer.length != stride * bhight) {
            buffer = new int[stride * bhight];
        }
        return buffer;
    }
}
