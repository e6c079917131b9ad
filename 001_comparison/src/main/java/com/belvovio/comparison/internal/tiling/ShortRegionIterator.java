/*
 * Adapts a source of short array chunks into holders labelled with destination rectangles,
 * beginning at the source rectangle's location. If both rectangles have the same width, every
 * chunk is forwarded unchanged as a block of rows; otherwise chunks are split into one-row holders
 * of the source width. The advance happens in hasNext and next hands back the holder it made, so
 * hasNext must come before every next. reset restores the start and resets the source, and dispose
 * forwards to the source.
 */
package com.belvovio.comparison.internal.tiling;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.external.lib.drawing.Size2;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.external.lib.drawing.collections.generic.iteration.CadIterator;
import com.belvovio.comparison.internal.buffers.ArrayHolder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

public class ShortRegionIterator implements CadCollection<ArrayHolder<Short>>, CadIterator {
    private final BaseRegionIterator strategy;

    public ShortRegionIterator(Rect sourceRect, Rect destRect, CadIterator<ArrayHolder<Short>> source) {
        // Matching widths keep rows contiguous, so chunks can be passed on without splitting.
        if (sourceRect.getWidth() == destRect.getWidth()) {
            this.strategy = new AlignedRowIterator(source, sourceRect.getLocation(), destRect);
        } else {
            this.strategy = new SkewedRowIterator(source, sourceRect, destRect);
        }
    }

    /**
     * Keeps what both strategies use: the start point for reset, the running position and the
     * holder last produced.
     */
    private static abstract class BaseRegionIterator implements Disposable {

        private final Point2 startPosition = new Point2();

        protected final CadIterator<ArrayHolder<Short>> source;

        private ArrayHolder<Short> current;

        private Point2 position = new Point2();

        public abstract boolean moveNext();

        protected BaseRegionIterator(CadIterator<ArrayHolder<Short>> source, Point2 location) {
            this.source = source;
            location.copyTo(this.startPosition);
            setPosition(location);
        }

        public final ArrayHolder<Short> getCurrent() {
            return this.current;
        }

        protected final void setCurrent(ArrayHolder<Short> current) {
            this.current = current;
        }

        protected final Point2 getPosition() {
            return this.position;
        }

        /**
         * Keeps point.copy() instead of the passed object, so a caller changing its point
         * afterwards does not shift this iterator.
         */
        protected final void setPosition(Point2 point) {
            this.position = point.copy();
        }

        /**
         * Overrides call this at the end to go back to the start position, forget the current
         * holder and reset the source.
         */
        public void reset() {
            setPosition(this.startPosition);
            this.current = null;
            this.source.reset();
        }

        @Override
        public final void dispose() {
            this.source.dispose();
        }
    }

    /**
     * Produces one source-width row on each call and finds that row's start within the current
     * chunk.
     */
    private static class SkewedRowIterator extends BaseRegionIterator {

        private final Rect sourceBounds = new Rect();

        private final Rect destBounds = new Rect();

        private Rect segment;

        private boolean started;

        private int columnOffset;

        public SkewedRowIterator(CadIterator<ArrayHolder<Short>> source, Rect sourceRect, Rect destRect) {
            super(source, sourceRect.getLocation());
            sourceRect.copyTo(this.sourceBounds);
            destRect.copyTo(this.destBounds);
            // The segment starts with height 0, so its bottom equals the start Y and the first
            // moveNext fetches a chunk.
            this.segment = new Rect(this.destBounds.getX(), this.sourceBounds.getY(), this.destBounds.getWidth(), 0);
        }

        @Override
        public boolean moveNext() {
            // A new source chunk is taken once all rows of the current one were emitted
            if (this.segment.getBottom() == getPosition().getY()) {
                if (!this.source.hasNext()) {
                    return false;
                }
                // Rows in the chunk are its length over the destination width, rounded up: 180
                // elements at width 60 give exactly 3 rows, and 181 give 4.
                int i = (int) (this.source.next().length / this.destBounds.getWidth() + (this.source.next().length % this.destBounds.getWidth() > 0 ? 1 : 0));
                this.segment = new Rect(this.destBounds.getX(), getPosition().getY(), this.destBounds.getWidth(), i);
                // Column offset is 0 for the first chunk and source X minus destination X for
                // every later one.
                this.columnOffset = this.started ? this.sourceBounds.getX() - this.destBounds.getX() : 0;
                this.started = true;
            }
            ArrayHolder<Short> chunk = this.source.next();
            // Example: chunk offset 5, segment Y 0, position Y 2, segment width 60 and column
            // offset 3 give a row starting at 5 + 120 + 3 = 128.
            setCurrent(new ArrayHolder<>(chunk.array, chunk.offset + (getPosition().getY() - this.segment.getY()) * this.segment.getWidth() + this.columnOffset, this.sourceBounds.getWidth(), new Rect(getPosition(), new Size2(this.sourceBounds.getWidth(), 1))));
            setPosition(new Point2(getPosition().getX(), getPosition().getY() + 1));
            return true;
        }

        @Override
        public void reset() {
            // Resetting to a zero-height segment and clearing started forces a fresh chunk load,
            // with the first chunk read from column 0 again.
            this.segment = new Rect(this.destBounds.getX(), this.sourceBounds.getY(), this.destBounds.getWidth(), 0);
            this.started = false;
            super.reset();
        }
    }

    private static class AlignedRowIterator extends BaseRegionIterator {

        private final Rect destBounds = new Rect();

        public AlignedRowIterator(CadIterator<ArrayHolder<Short>> source, Point2 location, Rect rect) {
            super(source, location);
            rect.copyTo(this.destBounds);
        }

        @Override
        public boolean moveNext() {
            if (!this.source.hasNext()) {
                return false;
            }
            ArrayHolder<Short> chunk = this.source.next();
            int width = this.destBounds.getWidth();
            // Remainders are dropped from the row count: 130 elements at width 60 give 2 rows and
            // advance Y by 2, yet the holder keeps all 130.
            int length = (int) (chunk.length / width);
            setCurrent(new ArrayHolder<>(chunk.array, chunk.offset, chunk.length, new Rect(getPosition(), new Size2(width, length))));
            setPosition(new Point2(getPosition().getX(), getPosition().getY() + length));
            return true;
        }
    }

    public final ArrayHolder<Short> current() {
        return this.strategy.getCurrent();
    }

    @Override
    public final CadIterator<ArrayHolder<Short>> iterator() {
        return this;
    }

    @Override
    public final boolean hasNext() {
        // Every call moves the strategy forward, so calling it twice without next loses an
        // element.
        return this.strategy.moveNext();
    }

    @Override
    public final void reset() {
        this.strategy.reset();
    }

    @Override
    public final void dispose() {
        this.strategy.dispose();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return current();
    }
}
