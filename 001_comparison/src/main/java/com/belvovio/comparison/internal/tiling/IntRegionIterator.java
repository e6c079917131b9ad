/*
 * Turns a source of integer array chunks into holders tagged with destination rectangles, starting
 * at the source rectangle's location. When source and destination widths match, each chunk passes
 * through whole as a block of rows; otherwise each chunk is cut into single rows of the source
 * width. hasNext performs the advance and next only returns the holder it produced, so callers
 * must call hasNext before each next. reset rewinds the position and the source, and dispose
 * passes through to the source.
 */
package com.belvovio.comparison.internal.tiling;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.external.lib.drawing.Size2;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.external.lib.drawing.collections.generic.iteration.CadIterator;
import com.belvovio.comparison.internal.buffers.ArrayHolder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

public class IntRegionIterator implements CadCollection<ArrayHolder<Integer>>, CadIterator {
    private final BaseRegionIterator strategy;

    public IntRegionIterator(Rect sourceRect, Rect destRect, CadIterator<ArrayHolder<Integer>> source) {
        // Equal widths mean rows are laid out back to back, so no per-row splitting is needed.
        if (sourceRect.getWidth() == destRect.getWidth()) {
            this.strategy = new AlignedRowIterator(source, sourceRect.getLocation(), destRect);
        } else {
            this.strategy = new SkewedRowIterator(source, sourceRect, destRect);
        }
    }

    /**
     * Holds the state both strategies share: the start point kept for reset, the current position
     * and the last holder emitted.
     */
    private static abstract class BaseRegionIterator implements Disposable {

        private final Point2 startPosition = new Point2();

        protected final CadIterator<ArrayHolder<Integer>> source;

        private ArrayHolder<Integer> current;

        private Point2 position = new Point2();

        public abstract boolean moveNext();

        protected BaseRegionIterator(CadIterator<ArrayHolder<Integer>> source, Point2 location) {
            this.source = source;
            location.copyTo(this.startPosition);
            setPosition(location);
        }

        public final ArrayHolder<Integer> getCurrent() {
            return this.current;
        }

        protected final void setCurrent(ArrayHolder<Integer> current) {
            this.current = current;
        }

        protected final Point2 getPosition() {
            return this.position;
        }

        /**
         * Stores point.copy() rather than the caller's object, so the caller's later changes to
         * its point do not move this iterator.
         */
        protected final void setPosition(Point2 point) {
            this.position = point.copy();
        }

        /**
         * Overrides call this last: it restores the start position, drops the current holder and
         * resets the source.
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
     * Emits one source-width row per call and works out where that row starts inside the current
     * chunk.
     */
    private static class SkewedRowIterator extends BaseRegionIterator {

        private final Rect sourceBounds = new Rect();

        private final Rect destBounds = new Rect();

        private Rect segment;

        private boolean started;

        private int columnOffset;

        public SkewedRowIterator(CadIterator<ArrayHolder<Integer>> source, Rect sourceRect, Rect destRect) {
            super(source, sourceRect.getLocation());
            sourceRect.copyTo(this.sourceBounds);
            destRect.copyTo(this.destBounds);
            // A zero height puts the segment's bottom at the start Y, so the first moveNext loads
            // a chunk.
            this.segment = new Rect(this.destBounds.getX(), this.sourceBounds.getY(), this.destBounds.getWidth(), 0);
        }

        @Override
        public boolean moveNext() {
            // A new source chunk is taken once all rows of the current one were emitted
            if (this.segment.getBottom() == getPosition().getY()) {
                if (!this.source.hasNext()) {
                    return false;
                }
                // The chunk's row count is its length divided by the destination width, rounded
                // up: 250 elements at width 100 give 2 + 1 = 3 rows.
                int i = (int) (this.source.next().length / this.destBounds.getWidth() + (this.source.next().length % this.destBounds.getWidth() > 0 ? 1 : 0));
                this.segment = new Rect(this.destBounds.getX(), getPosition().getY(), this.destBounds.getWidth(), i);
                // The first chunk is read from column 0; later chunks add source X minus
                // destination X.
                this.columnOffset = this.started ? this.sourceBounds.getX() - this.destBounds.getX() : 0;
                this.started = true;
            }
            ArrayHolder<Integer> chunk = this.source.next();
            // Example: chunk offset 0, segment Y 10, position Y 12, segment width 100 and column
            // offset 0 give a row that starts at element 200 and is one source width long.
            setCurrent(new ArrayHolder<>(chunk.array, chunk.offset + (getPosition().getY() - this.segment.getY()) * this.segment.getWidth() + this.columnOffset, this.sourceBounds.getWidth(), new Rect(getPosition(), new Size2(this.sourceBounds.getWidth(), 1))));
            setPosition(new Point2(getPosition().getX(), getPosition().getY() + 1));
            return true;
        }

        @Override
        public void reset() {
            // A zero-height segment and a cleared started flag make the next moveNext load a chunk
            // again and read the first one from column 0.
            this.segment = new Rect(this.destBounds.getX(), this.sourceBounds.getY(), this.destBounds.getWidth(), 0);
            this.started = false;
            super.reset();
        }
    }

    private static class AlignedRowIterator extends BaseRegionIterator {

        private final Rect destBounds = new Rect();

        public AlignedRowIterator(CadIterator<ArrayHolder<Integer>> source, Point2 location, Rect rect) {
            super(source, location);
            rect.copyTo(this.destBounds);
        }

        @Override
        public boolean moveNext() {
            if (!this.source.hasNext()) {
                return false;
            }
            ArrayHolder<Integer> chunk = this.source.next();
            int width = this.destBounds.getWidth();
            // Integer division: 350 elements at width 100 give 3 rows and move Y down by 3, while
            // the holder keeps all 350 elements.
            int length = (int) (chunk.length / width);
            setCurrent(new ArrayHolder<>(chunk.array, chunk.offset, chunk.length, new Rect(getPosition(), new Size2(width, length))));
            setPosition(new Point2(getPosition().getX(), getPosition().getY() + length));
            return true;
        }
    }

    public final ArrayHolder<Integer> current() {
        return this.strategy.getCurrent();
    }

    @Override
    public final CadIterator<ArrayHolder<Integer>> iterator() {
        return this;
    }

    @Override
    public final boolean hasNext() {
        // Each call advances the strategy, so two calls in a row skip an element.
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
