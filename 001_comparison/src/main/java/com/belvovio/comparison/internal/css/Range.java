/*
 * Turns a cell reference such as A1, R1C1 or A1:B3, optionally preceded by a bookmark name, into a
 * range between two CellPositions, and iterates its cells. resolve matches the text, finds the
 * bookmark's table field if one is named, builds the range with createRange, and then picks an
 * error value or null as its return. The Extent itself goes back through the ValueHolder.
 * RangeIterator walks the columns of each row, then moves to the next row.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.CellRefMatch;
import com.belvovio.comparison.internal.css.internal.CellRefRegex;
import com.belvovio.comparison.internal.css.internal.MatchGroup;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.b.ValueHolder;

import java.util.Iterator;

final class Range implements Extent {
	private CellPosition start;
	private CellPosition end;
	/**
	 * Group 2 holds the bookmark name, group 4 a single cell, and group 7 a pair whose ends are in
	 * groups 8 and 9.
	 */
	private static CellRefRegex cellRefPattern =
		new CellRefRegex("^((\\w+)\\s+)?((([A-Z]+\\d+)|(R\\d+C\\d+))|(([A-Z]+|\\d+|[A-Z]+\\d+):([A-Z]+|\\d+|[A-Z]+\\d+)))$",
			66);

	private Range(CellPosition start, CellPosition end) {
		this.start = start;
		this.end = end;
	}

	/**
	 * Parses and evaluates a spreadsheet range reference.
	 */
	static DocumentNode resolve(FieldContext ctx, String refString,
			boolean absolute, ValueHolder<Extent> result) throws Exception {
		// Cleared first, so any early return leaves the caller with no extent.
		result.set(null);

		CellRefMatch m = cellRefPattern.match(refString);
		if (!m.isSuccess()) {
			return null;
		}

		// resolves a bookmark, if any
		FieldNode n = null;
		MatchGroup group;
		// An error from the bookmark lookup is returned at once and no range is built.
		if ((group = m.groups().group(2)).isSuccess()) {
			ValueHolder<FieldNode> boxedNode = new ValueHolder<FieldNode>(n);
			DocumentNode r = resolveBookmark(ctx, group.getValue(), boxedNode);
			n = boxedNode.get();
			if (r != null) {
				// either error or zero
				return r;
			}
		}

		// A bookmark's table field takes precedence over the context's field.
		FieldNode fd = n != null ? n : (ctx.getField() != null ? ctx.getField()
				: null);

		// a single cell reference makes a one-cell range
		if ((group = m.groups().group(4)).isSuccess()) {
			result.set(createRange(fd, group.getValue(), group.getValue()));
		}
		// otherwise a range between two cell references
		else if (m.groups().group(7).isSuccess()) {
			result.set(createRange(fd, m.groups().group(8).getValue(), m
					.groups().group(9).getValue()));
		}

		// An unparseable cell gives an empty error only when a bookmark was named. A range with no
		// table field is an error. A relative range whose ends are out of order gives an empty
		// error.
		if (result.get() == null) {
			return (n != null) ? ErrorValue.getEmpty() : null;
		} else if (fd == null) {
			return new ErrorValue("!The Formula Not In Table");
		} else if (!absolute && !result.get().intersects()) {
			return ErrorValue.getEmpty();
		} else {
			return null;
		}
	}

	private static DocumentNode resolveBookmark(FieldContext ctx, String name,
			ValueHolder<FieldNode> result) throws Exception {
		result.set(null);

		CadFormat r;
		// An unknown name gives an error that quotes it.
		if ((r = Bookmarks.find(ctx.getBookmarks(), name)) == null) {
			return new ErrorValue(StringFormatter.format(
					"!Undefined Bookmark, {0}", StringFormatter.quote(name)));
		}

		boolean found = false;
		// Both ends of the bookmark are looked up in the same way with ancestor(5).
		FieldNode fd = (FieldNode)r.getStart().ancestor(5);
		FieldNode fd2 = (FieldNode)r.getEnd().ancestor(5);
		found = found | fd != null;

		if (fd2 == null && r.getEnd().getParent() != fd
				&& r.getEnd().getNode().getParent() != fd) {
			return new ErrorValue(StringFormatter.format("!{0} Is Not In Table",
					name));
		}

		// When the bookmark start has no field, the result is a zero value, which resolve returns
		// in place of a range.
		if (!found) {
			return new RenderTarget(0.0);
		}

		result.set(fd);
		return null;
	}

	private static Extent createRange(FieldNode fd, String start, String end) {
		// The start is resolved with 0 and the end with Integer.MAX_VALUE; if either cannot be
		// resolved, there is no range.
		CellPosition cp1 = CellPosition.of(fd, start, 0);
		CellPosition cp2 = CellPosition.of(fd, end, Integer.MAX_VALUE);
		if (cp1 == null || cp2 == null) {
			return null;
		}

		return new Range(cp1, cp2);
	}

	@Override
	public final Iterator<CellValue> iterator() {
		return new RangeIterator(this);
	}

	@Override
	public final boolean isRange() {
		return true;
	}

	@Override
	public final boolean intersects() {
		return CellPosition.isOrdered(start, end);
	}

	@Override
	public final CellPosition getStart() {
		return start;
	}

	@Override
	public final CellPosition getEnd() {
		return end;
	}

	@Override
	public final DocumentNode zeroValue() {
		return new RenderTarget(0.0);
	}

	@Override
	public final boolean isReference() {
		return true;
	}

	/**
	 * hasNext does the moving and next only reads the current cell, so each next call must follow
	 * a hasNext call.
	 */
	static final class RangeIterator implements Iterator {
		private Extent range;
		private CellPosition cursor;
		private boolean started;

		RangeIterator(Extent r) {
			this.range = r;
		}

		@Override
		public final boolean hasNext() {
			try {
				// move by element
				boolean moved;
				if (started) {
					moved = cursor.advance(1);
				} else {
					started = true;
					cursor = range.getStart().copy();
					// The first call places the cursor at the range start.
					moved = cursor.first();
				}

				// stop at the end column
				if (moved && cursor.getColumn() <= range.getEnd().getColumn()) {
					return true;
				}

				// move by row
				cursor.seek(0);
				// Otherwise moves down one row at a time up to the end row, jumping to the start
				// column in each row.
				while (cursor.nextRow(1)
						&& cursor.getRow() <= range.getEnd().getRow()) {
					if (cursor.advance(range.getStart().getColumn())) {
						return true;
					}
				}

				return false;
			} catch (Exception e) {
				// Iterator methods cannot throw checked exceptions, so they are wrapped.
				throw new RuntimeException(e);
			}
		}

		private CellValue current() {
			return started ? cursor.current() : null;
		}

		@Override
		public final void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public final Object next() {
			return current();
		}
	}
}
