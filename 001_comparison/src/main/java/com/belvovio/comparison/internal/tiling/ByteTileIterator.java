/*
 * Re-slices a stream of byte tiles from a source iterator into tiles placed in a target rectangle,
 * and gives each tile its bounds. Every public call goes to one cursor chosen at construction,
 * which walks a current top-left point down the target. hasNext does the advancing and next only
 * returns the tile it built, so each next must follow a hasNext that returned true.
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

public class ByteTileIterator implements CadCollection<ArrayHolder<Byte>>, ResettableIterator {
	private final ByteTileCursor cursor;

	public ByteTileIterator(Rect sourceRect, Rect targetRect, ResettableIterator<ArrayHolder<Byte>> source) {
		// Equal widths mean source tiles already span whole target rows, so they can pass through
		// unchanged; any other width takes the row-slicing path.
		if (sourceRect.getWidth() == targetRect.getWidth())
			cursor = new ByteRowTileCursor(source, sourceRect.getLocation(), targetRect);
		else
			cursor = new ByteWrappingTileCursor(source, sourceRect, targetRect);
	}

	public final ArrayHolder<Byte> currentTile() {
		return cursor.getCurrentTile();
	}

	@Override
	public final ResettableIterator<ArrayHolder<Byte>> iterator() {
		return this;
	}

	@Override
	public final boolean hasNext() {
		// Each call moves the cursor one tile forward, so an extra hasNext skips a tile.
		return cursor.advance();
	}

	@Override
	public final void reset() {
		cursor.reset3();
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

	private static class ByteRowTileCursor extends ByteTileCursor {
		private final Rect bounds;

		public ByteRowTileCursor(ResettableIterator<ArrayHolder<Byte>> source, Point2 start, Rect bounds) {
			super(source, start);

			this.bounds = new Rect();
			bounds.copyTo(this.bounds);
		}

		@Override
		public boolean advance() {
			if (!source.hasNext())
				return false;

			ArrayHolder<Byte> sourceTile = source.next();
			int width = bounds.getWidth();
			// Integer division: a 1200-element tile at width 400 is 3 rows, and the next tile
			// starts 3 rows lower; the tile keeps its full length.
			int height = (int) (sourceTile.length / width);

			setCurrentTile(new ArrayHolder<Byte>(sourceTile.array, sourceTile.offset, sourceTile.length, new Rect(getBounds(), new Size2(width, height))));
			setBounds(new Point2(getBounds().getX(), getBounds().getY() + height));

			return true;
		}
	}

	private static class ByteWrappingTileCursor extends ByteTileCursor {
		private final Rect sourceBounds = new Rect();
		private final Rect targetBounds = new Rect();
		private Rect rowBand;
		private boolean started;
		private int columnOffset;

		public ByteWrappingTileCursor(ResettableIterator<ArrayHolder<Byte>> source, Rect sourceBounds, Rect targetBounds) {
			super(source, sourceBounds.getLocation());

			sourceBounds.copyTo(this.sourceBounds);
			targetBounds.copyTo(this.targetBounds);

			// A zero-height band whose bottom equals the starting Y, so the first advance always
			// opens a new band.
			rowBand = new Rect(this.targetBounds.getX(), this.sourceBounds.getY(), this.targetBounds.getWidth(), 0);
		}

		@Override
		public boolean advance() {
			// Once the current band is used up, start a new band from the next source tile
			if (rowBand.getBottom() == getBounds().getY()) {
				if (!source.hasNext())
					return false;

				// The band holds the full target-width rows plus one more when the remainder holds
				// at least one source-width row, e.g. 1000 elements, target width 400 and source
				// width 100 give 2 + sign(2) = 3.
				int bandHeight = (int) (source.next().length / targetBounds.getWidth() + MathUtils.sign(source.next().length % targetBounds.getWidth() / sourceBounds.getWidth()));
				rowBand = new Rect(targetBounds.getX(), getBounds().getY(), targetBounds.getWidth(), bandHeight);
				// The first band starts at column 0; later bands start at the source's horizontal
				// offset inside the target.
				columnOffset = started ? sourceBounds.getX() - targetBounds.getX() : 0;
				started = true;
			}

			// Emit one row of the source width out of the current band
			ArrayHolder<Byte> sourceTile = source.next();
			// Steps whole band rows down from the band top, then adds the column offset: band
			// width 400, band Y 10, current Y 12 and offset 50 give tile offset + 850; each tile
			// is one source-width row.
			setCurrentTile(new ArrayHolder<Byte>(
					sourceTile.array,
					sourceTile.offset +
							(getBounds().getY() - rowBand.getY()) * rowBand.getWidth() +
							columnOffset,
					sourceBounds.getWidth(), new Rect(getBounds(), new Size2(sourceBounds.getWidth(), 1))));
			setBounds(new Point2(getBounds().getX(), getBounds().getY() + 1));

			return true;
		}

		@Override
		public void reset3() {
			rowBand = new Rect(targetBounds.getX(), sourceBounds.getY(), targetBounds.getWidth(), 0);
			started = false;

			super.reset3();
		}
	}

	private static abstract class ByteTileCursor implements Disposable {
		protected final ResettableIterator<ArrayHolder<Byte>> source;
		private final Point2 initialBounds;
		private ArrayHolder<Byte> currentTile;
		private Point2 bounds;

		protected ByteTileCursor(ResettableIterator<ArrayHolder<Byte>> source, Point2 start) {
			this.bounds = new Point2();
			this.initialBounds = new Point2();

			this.source = source;
			start.copyTo(initialBounds);
			setBounds(start);
		}

		public final ArrayHolder<Byte> getCurrentTile() {
			return currentTile;
		}

		protected final void setCurrentTile(ArrayHolder<Byte> arrayHolder) {
			currentTile = arrayHolder;
		}

		protected final Point2 getBounds() {
			return bounds;
		}

		protected final void setBounds(Point2 value) {
			bounds = value.copy();
		}

		abstract public boolean advance();

		public void reset3() {
			// Back to the start point with no current tile, so currentTile returns null until the
			// next advance.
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
