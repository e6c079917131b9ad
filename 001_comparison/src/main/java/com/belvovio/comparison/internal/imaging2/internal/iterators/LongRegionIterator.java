/*
 * Turns a stream of long-valued pixel chunks into placed pieces. Each chunk taken from the source
 * enumerator is wrapped in a new StreamSource2 over the same stream, with a destination rectangle
 * attached. The constructor picks one strategy, once. When the destination and source widths
 * match, each chunk becomes one block as wide as the source. Otherwise each step yields a single
 * destination-width row cut from the current band of source rows. Both strategies share the base
 * class state: the start point, the moving current point and the pending result. Callers must call
 * hasNext, which does the advancing, before next or current, which only read the pending value.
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
 * hasNext both advances and reports, so calling it twice without reading skips a piece. iterator
 * returns this object, so every loop over it shares one position.
 */
public class LongRegionIterator implements Enumerable<StreamSource2<Long>>, Enumerator {
    private final LongRegionIteratorBase delegate;

    public LongRegionIterator(Rectangle2 destRegion, Rectangle2 sourceRegion, Enumerator<StreamSource2<Long>> source)

    {
        // With equal widths, source rows line up with destination rows, so whole chunks can pass
        // through without slicing.
        if (destRegion.getWidth() == sourceRegion.getWidth()) {
            delegate = new LongFullWidthIterator(source, destRegion.getLocation(), sourceRegion);
        } else {
            delegate = new LongSplitRegionIterator(source, destRegion, sourceRegion);
        }
    }

    public final StreamSource2<Long> current() {
        // Null before the first successful hasNext, and again after reset.
        return delegate.getPending();
    }

    @Override
    public final Enumerator<StreamSource2<Long>> iterator() {
        return this;
    }

    @Override
    public final boolean hasNext() {
        // Returns false once the source has no more chunks; the pending value then stays as the
        // last step left it.
        return delegate.advance();
    }

    @Override
    public final void reset() {
        // Puts the current point back at the start, clears pending and resets the source together
        // with the position.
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
        // Same result as current; it does not advance.
        return delegate.getPending();
    }

    private static class LongFullWidthIterator extends LongRegionIteratorBase {
        private final Rectangle2 region = new Rectangle2();

        public LongFullWidthIterator(Enumerator<StreamSource2<Long>> source, Point2 firstBox, Rectangle2 sourceRegion) {
            super(source, firstBox);
            sourceRegion.copyTo(region);
        }

        @Override
        public boolean advance() {
            if (!source.hasNext()) {
                return false;
            }

            StreamSource2<Long> sourcePixels = source.next();
            Point2 currentPoint = getCurrentBox();
            int boxWidth = region.getWidth();
            // Integer division: 1200 values at width 400 give height 3, and the next block starts
            // 3 rows lower. A partial last row is left out of the height, but its values stay in
            // the length.
            int boxHeight = (int) (sourcePixels.length / boxWidth);
            // Stream, offset and length are kept from the chunk; only the placement rectangle is
            // new.
            setPending(new StreamSource2<>(sourcePixels.stream, sourcePixels.offset, sourcePixels.length, new Rectangle2(currentPoint, new Size2(boxWidth, boxHeight))));
            setCurrentBox(new Point2(currentPoint.getX(), currentPoint.getY() + boxHeight));
            return true;
        }
    }

    /**
     * Emits one destination row per step, read from a band of source rows. firstRegion is the
     * destination, secondRegion the source, and rowRegion the band now being read, placed at the
     * source X and at the destination Y where it began.
     */
    private static class LongSplitRegionIterator extends LongRegionIteratorBase {
        private final Rectangle2 firstRegion = new Rectangle2();
        private final Rectangle2 secondRegion = new Rectangle2();
        /**
         * False until the first band is loaded; the first band then reads from offset zero and
         * later bands use the X shift.
         */
        private boolean rowStarted;
        private Rectangle2 rowRegion;
        private int rowOffset;

        public LongSplitRegionIterator(Enumerator<StreamSource2<Long>> source, Rectangle2 destRegion, Rectangle2 sourceRegion) {
            super(source, destRegion.getLocation());

            destRegion.copyTo(firstRegion);
            sourceRegion.copyTo(secondRegion);
            // Zero height at the destination's first row makes the band-exhausted check fire on
            // the very first advance.
            rowRegion = new Rectangle2(secondRegion.getX(), firstRegion.getY(), secondRegion.getWidth(), 0);
        }

        @Override
        public boolean advance() {
            // The current band of rows is used up: start a new one from the next source chunk.
            if (rowRegion.getBottom() == getCurrentBox().getY()) {
                if (!source.hasNext()) {
                    return false;
                }

                StreamSource2<Long> nextBox = source.next();
                StreamSource2<Long> sourcePixels = source.next();
                // Band height is the whole source rows in the chunk plus one row for any leftover.
                // For example, 1000 values at source width 400 give 2 + 1 = 3 rows.
                int height = (int) (nextBox.length / secondRegion.getWidth() + (sourcePixels.length % secondRegion.getWidth() > 0 ? 1 : 0));
                rowRegion = new Rectangle2(secondRegion.getX(), getCurrentBox().getY(), secondRegion.getWidth(), height);
                // With destination X 50 and source X 20, every band after the first starts 30
                // values into each source row.
                rowOffset = rowStarted ? firstRegion.getX() - secondRegion.getX() : 0;
                rowStarted = true;
            }

            StreamSource2<Long> sourcePixels = source.next();
            // Row start is the chunk offset, plus rows already taken from this band times the
            // source width, plus rowOffset. For a band at Y 10, current Y 12, width 400 and
            // rowOffset 0, that is offset + 800. The row count is cast to long before multiplying,
            // so the product is computed in long.
            setPending(new StreamSource2<>(sourcePixels.stream, sourcePixels.offset + (long) (getCurrentBox().getY() - rowRegion.getY()) * rowRegion.getWidth() + rowOffset, firstRegion.getWidth(), new Rectangle2(getCurrentBox(), new Size2(firstRegion.getWidth(), 1)))
            );
            // Moves down one row; when Y reaches the band's bottom, the next advance loads a new
            // band.
            setCurrentBox(new Point2(getCurrentBox().getX(), getCurrentBox().getY() + 1));
            return true;
        }

        @Override
        public void rewind() {
            // Restores the same band state the constructor sets, so a rewound pass starts like a
            // fresh one.
            rowRegion = new Rectangle2(secondRegion.getX(), firstRegion.getY(), secondRegion.getWidth(), 0);
            rowStarted = false;
            super.rewind();
        }
    }

    /**
     * Holds the source and the position state for both strategies. startBox keeps the first point
     * for rewind, while currentBox moves as advance runs.
     */
    private static abstract class LongRegionIteratorBase implements Disposable {
        protected final Enumerator<StreamSource2<Long>> source;
        private final Point2 startBox = new Point2();
        private StreamSource2<Long> pending;
        /**
         * Final, so setCurrentBox updates it through copyTo instead of reassigning it.
         */
        private final Point2 currentBox = new Point2();

        protected LongRegionIteratorBase(Enumerator<StreamSource2<Long>> source, Point2 startBox) {
            this.source = source;
            Point2 firstBox = startBox;
            firstBox.copyTo(this.startBox);
            setCurrentBox(firstBox);
        }

        public final StreamSource2<Long> getPending() {
            return pending;
        }

        protected final void setPending(StreamSource2<Long> value) {
            pending = value;
        }

        protected final Point2 getCurrentBox() {
            return currentBox;
        }

        protected final void setCurrentBox(Point2 value) {
            value.copyTo(currentBox);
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
