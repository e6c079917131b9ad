/*
 * Turns a stream of short-valued pixel chunks into placed pieces, each a new StreamSource2 over
 * the chunk's stream with a destination rectangle. Matching destination and source widths select a
 * strategy that passes each chunk through as one block. Differing widths select one that emits a
 * destination-width row per step from bands of source rows. The base class holds the shared state:
 * source, start point, moving current point and pending result. hasNext performs the step, and
 * next or current read the result, so that order is required.
 */
package com.belvovio.comparison.internal.imaging2.internal.iterators;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.internal.streams.StreamSource2;
import com.belvovio.comparison.internal.imaging2.system.Disposable;
import com.belvovio.comparison.internal.imaging2.system.collections.generic.Enumerable;
import com.belvovio.comparison.internal.imaging2.system.collections.generic.Enumerator;

/**
 * Because iterator returns this and hasNext moves forward, a second hasNext before reading skips a
 * piece, and all loops share one position.
 */
public class ShortRegionIterator implements Enumerable<StreamSource2<Short>>, Enumerator {
    private final ShortRegionIteratorBase delegate;

    public ShortRegionIterator(Rectangle2 destRegion, Rectangle2 sourceRegion, Enumerator<StreamSource2<Short>> source) {
        // Equal widths let whole chunks map straight onto destination rows.
        if (destRegion.getWidth() == sourceRegion.getWidth()) {
            delegate = new ShortFullWidthIterator(source, destRegion.getLocation(), sourceRegion);
        } else {
            delegate = new ShortSplitRegionIterator(source, destRegion, sourceRegion);
        }
    }

    public final StreamSource2<Short> current() {
        // Null until the first successful hasNext, and null again after reset.
        return delegate.getPending();
    }

    @Override
    public final Enumerator<StreamSource2<Short>> iterator() {
        return this;
    }

    @Override
    public final boolean hasNext() {
        // False once the source runs out; the last pending value is left untouched.
        return delegate.advance();
    }

    @Override
    public final void reset() {
        // Returns to the start point, drops pending and resets the source.
        delegate.rewind();
    }

    @Override
    public final void dispose() {
        delegate.dispose();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        // Reads the pending value only; advancing is left to hasNext.
        return delegate.getPending();
    }

    private static class ShortFullWidthIterator extends ShortRegionIteratorBase {
        private final Rectangle2 region = new Rectangle2();

        public ShortFullWidthIterator(Enumerator<StreamSource2<Short>> source, Point2 firstBox, Rectangle2 sourceRegion) {
            super(source, firstBox);
            sourceRegion.copyTo(region);
        }

        @Override
        public boolean advance() {
            if (!source.hasNext()) {
                return false;
            }

            StreamSource2<Short> sourcePixels = source.next();
            Point2 currentBox = getCurrentBox();
            int boxWidth = region.getWidth();
            // Height is a whole-row count: 800 values at width 200 give 4 rows, and the current
            // point then moves from Y 0 to Y 4. A leftover partial row adds no height.
            int boxHeight = (int) (sourcePixels.length / boxWidth);
            // The chunk's stream, offset and length are reused; only the rectangle is new.
            setPending(new StreamSource2<>(sourcePixels.stream, sourcePixels.offset, sourcePixels.length, new Rectangle2(currentBox, new Size2(boxWidth, boxHeight))));
            setCurrentBox(new Point2(currentBox.getX(), currentBox.getY() + boxHeight));
            return true;
        }
    }

    /**
     * Yields one destination row per advance, cut from a band of source rows. firstRegion holds
     * the destination, secondRegion the source, and rowRegion the band being read.
     */
    private static class ShortSplitRegionIterator extends ShortRegionIteratorBase {
        private final Rectangle2 firstRegion = new Rectangle2();
        private final Rectangle2 secondRegion = new Rectangle2();
        /**
         * Set once the first band is loaded; it keeps the first band at offset zero.
         */
        private boolean rowStarted;
        private Rectangle2 rowRegion;
        private int rowOffset;

        public ShortSplitRegionIterator(Enumerator<StreamSource2<Short>> source, Rectangle2 destRegion, Rectangle2 sourceRegion) {
            super(source, destRegion.getLocation());
            destRegion.copyTo(firstRegion);
            sourceRegion.copyTo(secondRegion);
            // A zero-height band at the first destination row makes the first advance load a
            // chunk.
            rowRegion = new Rectangle2(secondRegion.getX(), firstRegion.getY(), secondRegion.getWidth(), 0);
        }

        @Override
        public boolean advance() {
            // The current band of rows is used up: start a new one from the next source chunk.
            if (rowRegion.getBottom() == getCurrentBox().getY()) {
                if (!source.hasNext()) {
                    return false;
                }

                StreamSource2<Short> nextBox = source.next();
                StreamSource2<Short> sourcePixels = source.next();
                // Whole source rows of the chunk, plus one row for any remainder. For example,
                // 1000 values at source width 400 give 2 + 1 = 3 rows.
                int height = (int) (nextBox.length / secondRegion.getWidth() + (sourcePixels.length % secondRegion.getWidth() > 0 ? 1 : 0));

                rowRegion = new Rectangle2(secondRegion.getX(), getCurrentBox().getY(), secondRegion.getWidth(), height);
                // Later bands skip the X gap between the regions: destination X 30 and source X 10
                // give 20 values into each source row.
                rowOffset = rowStarted ? firstRegion.getX() - secondRegion.getX() : 0;
                rowStarted = true;
            }

            StreamSource2<Short> sourcePixels = source.next();
            // Offset is the chunk offset, plus rows already read in this band times the source
            // width, plus rowOffset. With band Y 5, current Y 7 and width 300, that is offset +
            // 600 + rowOffset.
            setPending(new StreamSource2<>(sourcePixels.stream, sourcePixels.offset + (getCurrentBox().getY() - rowRegion.getY()) * rowRegion.getWidth() + rowOffset, firstRegion.getWidth(), new Rectangle2(getCurrentBox(), new Size2(firstRegion.getWidth(), 1))));
            // One row down; reaching the band bottom triggers a new band on the next call.
            setCurrentBox(new Point2(getCurrentBox().getX(), getCurrentBox().getY() + 1));
            return true;
        }

        @Override
        public void rewind() {
            // Mirrors the constructor's band setup so a rewound pass begins like a new one.
            rowRegion = new Rectangle2(secondRegion.getX(), firstRegion.getY(), secondRegion.getWidth(), 0);
            rowStarted = false;
            super.rewind();
        }
    }

    /**
     * Shared state for both strategies: startBox is kept for rewind, and currentBox advances.
     */
    private static abstract class ShortRegionIteratorBase implements Disposable {
        protected final Enumerator<StreamSource2<Short>> source;
        private final Point2 startBox = new Point2();
        private StreamSource2<Short> pending;
        /**
         * Not final: setCurrentBox reassigns it to value.copy() rather than storing the caller's
         * object.
         */
        private Point2 currentBox = new Point2();

        protected ShortRegionIteratorBase(Enumerator<StreamSource2<Short>> source, Point2 startBox) {
            this.source = source;
            Point2 firstBox = startBox;
            firstBox.copyTo(this.startBox);
            setCurrentBox(firstBox);
        }

        public final StreamSource2<Short> getPending() {
            return pending;
        }

        protected final void setPending(StreamSource2<Short> value) {
            pending = value;
        }

        protected final Point2 getCurrentBox() {
            return currentBox;
        }

        protected final void setCurrentBox(Point2 value) {
            currentBox = value.copy();
        }

        public abstract boolean advance();

        public void rewind() {
            setCurrentBox(startBox);
            pending = null;
            source.reset();
        }

        @Override
        public final void dispose() {
            source.dispose();
        }
    }
}
