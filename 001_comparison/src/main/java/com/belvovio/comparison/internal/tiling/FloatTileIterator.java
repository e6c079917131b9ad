/*
 * Turns float tiles read from a source iterator into tiles positioned inside a target rectangle.
 * The iterator holds one cursor, fixed at construction, that keeps the top-left point where the
 * next tile begins and the tile it last produced. Advancing happens inside hasNext, while next
 * merely hands back that tile, so callers pair one hasNext returning true with each next.
 */
package com.belvovio.comparison.internal.tiling;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.shaded.lib.imaging.Size2;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.shaded.lib.imaging.collections.generic.iterators.ResettableIterator;
import com.belvovio.comparison.internal.buffers.ArrayHolder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class FloatTileIterator implements CadCollection<ArrayHolder<Float>>, ResettableIterator {
	private final FloatTileCursor cursor;

	public FloatTileIterator(Rect sourceRect, Rect targetRect, ResettableIterator<ArrayHolder<Float>> source) {
		// When widths agree, whole source tiles already cover full target rows and pass through;
		// otherwise rows of source width are carved from wider bands.
		if (sourceRect.getWidth() == targetRect.getWidth())
			cursor = new FloatRowTileCursor(source, sourceRect.getLocation(), targetRect);
		else
			cursor = new FloatWrappingTileCursor(source, sourceRect, targetRect);
	}

	public final ArrayHolder<Float> currentTile() {
		return cursor.getCurrentTile();
	}

	@Override
	public final ResettableIterator<ArrayHolder<Float>> iterator() {
		return this;
	}

	@Override
	public final boolean hasNext() {
		// Every call consumes input and replaces the current tile; false means the source ran out.
		return cursor.advance();
	}

	@Override
	public final void reset() {
		cursor.reset4();
	}

	@Override
	public final void dispose() {
		cursor.dispose();
	}
	
    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

	@Override
	public Object next()
    {
		return currentTile();
	}

	private static class FloatRowTileCursor extends FloatTileCursor {
		private final Rect bounds;

		public FloatRowTileCursor(ResettableIterator<ArrayHolder<Float>> source, Point2 start, Rect bounds) {
			super(source, start);

			this.bounds = new Rect();
			bounds.copyTo(this.bounds);
		}

		@Override
		public boolean advance() {
			if (!source.hasNext())
				return false;

			ArrayHolder<Float> sourceTile = source.next();
			int width = bounds.getWidth();
			// The row count comes from integer division, e.g. 2000 elements at width 500 give 4
			// rows, after which the start point moves down by 4.
			int height = (int) (sourceTile.length / width);

			setCurrentTile(new ArrayHolder<Float>(sourceTile.array, sourceTile.offset, sourceTile.length, new Rect(getBounds(), new Size2(width, height))));
			setBounds(new Point2(getBounds().getX(), getBounds().getY() + height));

			return true;
		}
	}

	private static class FloatWrappingTileCursor extends FloatTileCursor {
		private final Rect sourceBounds = new Rect();
		private final Rect targetBounds = new Rect();
		private Rect rowBand;
		private boolean started;
		private int columnOffset;

		public FloatWrappingTileCursor(ResettableIterator<ArrayHolder<Float>> source, Rect sourceBounds, Rect targetBounds) {
			super(source, sourceBounds.getLocation());

			sourceBounds.copyTo(this.sourceBounds);
			targetBounds.copyTo(this.targetBounds);

			// Zero height places the band bottom at the start Y, which forces the first advance to
			// open a band.
			rowBand = new Rect(this.targetBounds.getX(), this.sourceBounds.getY(), this.targetBounds.getWidth(), 0);
		}

		@Override
		public boolean advance() {
			// Once the current band is used up, start a new band from the next source tile
			if (rowBand.getBottom() == getBounds().getY()) {
				if (!source.hasNext())
					return false;

				// Full target-width rows, plus one when the leftover spans at least one
				// source-width row: 900 elements, target width 200 and source width 50 give 4 +
				// sign(2) = 5 rows.
				int bandHeight = (int) (source.next().length / targetBounds.getWidth() + MathUtils.sign(source.next().length % targetBounds.getWidth() / sourceBounds.getWidth()));
				rowBand = new Rect(targetBounds.getX(), getBounds().getY(), targetBounds.getWidth(), bandHeight);
				// Only bands after the first are shifted by the source's horizontal offset within
				// the target.
				columnOffset = started ? sourceBounds.getX() - targetBounds.getX() : 0;
				started = true;
			}

			// Emit one row of the source width out of the current band
			ArrayHolder<Float> sourceTile = source.next();
			// Start of the emitted row: band width 200, band Y 0, current Y 3 and column offset 20
			// give tile offset + 620; the row is source-width long and 1 high.
			setCurrentTile(new ArrayHolder<Float>(
					sourceTile.array,
					sourceTile.offset +
							(getBounds().getY() - rowBand.getY()) * rowBand.getWidth() +
							columnOffset,
					sourceBounds.getWidth(), new Rect(getBounds(), new Size2(sourceBounds.getWidth(), 1))));
			setBounds(new Point2(getBounds().getX(), getBounds().getY() + 1));

			return true;
		}

		@Override
		public void reset4() {
			// Reinstates the empty band and the unshifted first band before the base restores the
			// position and rewinds the source.
			rowBand = new Rect(targetBounds.getX(), sourceBounds.getY(), targetBounds.getWidth(), 0);
			started = false;

			super.reset4();
		}
	}

	private static abstract class FloatTileCursor implements Disposable {
		protected final ResettableIterator<ArrayHolder<Float>> source;
		private final Point2 initialBounds;
		private ArrayHolder<Float> currentTile;
		private Point2 bounds;

		protected FloatTileCursor(ResettableIterator<ArrayHolder<Float>> source, Point2 start) {
			this.bounds = new Point2();
			this.initialBounds = new Point2();

			this.source = source;
			start.copyTo(initialBounds);
			setBounds(start);
		}

		public final ArrayHolder<Float> getCurrentTile() {
			return currentTile;
		}

		protected final void setCurrentTile(ArrayHolder<Float> arrayHolder) {
			currentTile = arrayHolder;
		}

		protected final Point2 getBounds() {
			return bounds;
		}

		protected final void setBounds(Point2 value) {
			bounds = value.copy();
		}

		abstract public boolean advance();

		/**
		 * Returns to the start point and drops the current tile, so currentTile yields null until
		 * the next advance.
		 */
		public void reset4() {
			setBounds(initialBounds);
			currentTile = null;
			source.reset();
		}

		@Override
		public final void dispose() {
			source.dispose();
		}
	}
}
