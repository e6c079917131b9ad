/*
 * Places, moves and reorders a caller-supplied list of layout items within a grid whose column
 * widths come from the metrics object. Items are added at an x offset plus a fixed 0.75 margin,
 * and reflowItem then pushes them rightward across columns until x fits the current column.
 * wrapRange breaks one cell's items into lines, while shiftRange and trimRange move items
 * vertically. The lookups scan backwards from the end and rely on the list being ordered by row,
 * then column. setItems and setMetrics must be called before anything else, because every method
 * reads one of them.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.css.internal.UnitScale;

import java.util.ArrayList;

final class LineLayout
{
	private ArrayList<LayoutItem> items;
	private ConversionOptions metrics;
	
	/**
	 * Wraps the node, or the node a chart shape refers to, in a new item at x plus the margin with
	 * the given parent, then appends it. Unlike addRunNode, it does not reflow x into later
	 * columns.
	 */
	final LayoutItem addNode(final BookmarkNode node, final CompositeNode parent, final int row, final int column, final double x) {
		if (parent != null && parent.getNodeType() != 8) {
			parent.getNodeType();
		}
		BookmarkNode shape = node;
		// Chart shapes are laid out through the node they refer to
		if (shape.getNodeType() == 18 && ((Shape2)shape).isChartShape() && shape.getNodeRef() != null) {
			shape = shape.getNodeRef();
		}
		final LayoutItem item;
		(item = new LayoutItem(shape, row, column)).setX(x + 0.75);
		item.setParent(parent);
		items.add(item);
		return item;
	}
	
	/**
	 * Builds a start-flagged item from the bookmark of the run's first run. It reflows x across
	 * columns before setting y. The scale is the page font width divided by the converted style
	 * size.
	 */
	final LayoutItem addRunNode(final BlockNode2 run, final int row, final int column, final double x, final double y) {
		final BookmarkNode bookmark = run.firstRun(false).getBookmark();
		final LayoutItem item;
		(item = new LayoutItem(bookmark, row, column)).setFirst(true);
		item.setX(x + 0.75);
		this.reflowItem(item);
		item.setY(y + 0.75);
		final Shape2 source = (Shape2)bookmark;
		item.setScale(run.getPage().getFont().getWidth() / UnitScale.of(bookmark.getStyle().getSize()));
		this.items.add(item);
		return item;
	}
	
	/**
	 * Lays out the non-fixed, non-start items of the cell at row/column in lines across the span.
	 * It returns the height used including a trailing margin, or 0 when no item moved. minRight is
	 * dropped by setting it to -1 when it lies left of the span's right edge; otherwise items that
	 * overrun it are pulled back column by column.
	 */
	final double wrapRange(final int row, final int column, final int span, final double x, double minRight) {
		final int startIndex = this.findFirstIndex(row, column);
		if (startIndex < 0) {
			return 0.0;
		}
		int currentColumn = column;
		double left = this.metrics.widthBetween(0, currentColumn);
		double right = this.metrics.widthBetween(0, column + span);
		if (minRight < right) {
			minRight = -1.0;
		}
		double y = 0.75;
		double lineHeight = 0.0;
		boolean moved = false;
		for (int i = startIndex; i < this.items.size(); ++i) {
			final LayoutItem item = this.items.get(i);
			// The range ends at the first item whose original cell differs from the starting cell.
			if (item.getRow() != row || item.getColumn() != column) {
				break;
			}
			if (LineLayout.isFixedOrStart(item)) {
				continue;
			}
			// Worked example: with column widths of 100 each, column 2 and span 1, left starts at
			// 200 and right at 300. A 40-wide item goes at 200.75, so a following 80-wide item
			// would reach 321.5 and wraps to a new line at 200.75.
			double proposedX = left + 0.75;
			// Start a new line when the item no longer fits into the range
			if (moved && proposedX + item.getBounds().getWidth() > right) {
				currentColumn = item.getColumn();
				proposedX = this.metrics.widthBetween(0, currentColumn) + 0.75;
				y += lineHeight + 0.75;
				lineHeight = 0.0;
			}
			final double itemWidth = item.getBounds().getWidth() + 0.75;
			// Pulls the item back one column at a time while it would cross minRight. Once a step
			// makes it fit, it is right-aligned so that its padded width ends exactly at minRight.
			while (currentColumn > 0 && minRight > 0.0 && proposedX + itemWidth > minRight) {
				--currentColumn;
				if ((proposedX -= this.metrics.widthBetween(currentColumn, currentColumn + 1)) + itemWidth < minRight) {
					proposedX = minRight - itemWidth;
				}
			}
			item.setColumn(currentColumn);
			// x is stored relative to the item's column, so the column's absolute offset is
			// subtracted before reflowItem moves it onward.
			item.setX(proposedX - this.metrics.widthBetween(0, currentColumn));
			this.reflowItem(item);
			item.setY(y);
			moved = true;
			if (item.getBounds().getHeight() > lineHeight) {
				lineHeight = item.getBounds().getHeight();
			}
			currentColumn = item.getColumn();
			// left becomes this item's right edge, and the next item adds the margin again.
			left = proposedX + item.getBounds().getWidth();
		}
		if (moved) {
			return y + lineHeight + 0.75;
		}
		return 0.0;
	}
	
	/**
	 * Moves the items of the row that fall within the column span by one common offset. The offset
	 * is chosen so that the first item at or after the cell lands at y plus the margin. Nothing
	 * happens when no such item exists or the offset is near zero.
	 */
	final void shiftRange(final int row, final int column, final int span, final double y) {
		final double targetY = y + 0.75;
		final int startIndex = this.findFirstIndex(row, column);
		if (startIndex < 0) {
			return;
		}
		final double offset;
		if (DoubleUtils.isNearZero(offset = targetY - this.items.get(startIndex).getY())) {
			return;
		}
		for (int i = startIndex; i < this.items.size(); ++i) {
			final LayoutItem item;
			if ((item = this.items.get(i)).getRow() != row || item.getColumn() < column || item.getColumn() >= column + span) {
				break;
			}
			item.setY(item.getY() + offset);
		}
	}
	
	/**
	 * True only when the list is non-empty and its last item sits in the given cell.
	 */
	final boolean isLastIn(final int row, final int column) {
		final int lastIndex = this.items.size() - 1;
		return lastIndex >= 0 && this.items.get(lastIndex).getRow() == row && this.items.get(lastIndex).getColumn() == column;
	}
	
	/**
	 * Skips items in later cells and returns the highest-indexed start-flagged item of the given
	 * cell. It gives null once it reaches an earlier cell.
	 */
	final LayoutItem findPrecedingItem(final int row, final int column) {
		for (int i = this.items.size() - 1; i >= 0; --i) {
			final LayoutItem item;
			if ((item = this.items.get(i)).getRow() < row || (item.getRow() == row && item.getColumn() < column)) {
				break;
			}
			if (item.getRow() > row || (item.getRow() == row && item.getColumn() > column)) {
				continue;
			}
			if (item.isStart()) {
				return item;
			}
		}
		return null;
	}
	
	/**
	 * Moves the trailing items of the row within the span whose y is at least amount into row + 1,
	 * lifting each by amount. It then reorders the list so that they follow the items already in
	 * row + 1 before column + span. A NaN amount, or one near 1.5, changes nothing.
	 */
	final void trimRange(final int row, final int column, final int span, final double amount) {
		if (Double.isNaN(amount)) {
			return;
		}
		if (DoubleUtils.isApproxEqual(amount, 1.5)) {
			return;
		}
		int firstIndex = -1;
		int movedCount = 0;
		for (int i = this.items.size() - 1; i >= 0; --i) {
			final LayoutItem item;
			if ((item = this.items.get(i)).getRow() < row || (item.getRow() == row && item.getColumn() < column)) {
				break;
			}
			if (item.getRow() != row || item.getColumn() >= column + span) {
				continue;
			}
			// Scanning backwards, the first item above the cut ends the scan, so only a contiguous
			// tail is moved.
			if (item.getY() < amount) {
				break;
			}
			if (firstIndex < 0 || i < firstIndex) {
				firstIndex = i;
			}
			++movedCount;
			item.setY(item.getY() - amount);
			item.setRow(item.getRow() + 1);
		}
		if (movedCount == 0) {
			return;
		}
		int end = this.items.size();
		// end becomes the first item past the moved block that is in a row after row + 1, or in
		// row + 1 at or beyond column + span. The moved items belong right before it.
		for (int i = firstIndex + movedCount; i < this.items.size(); ++i) {
			final LayoutItem item2;
			if ((item2 = this.items.get(i)).getRow() == row + 1 && item2.getColumn() >= column && item2.getColumn() < column + span) {
				continue;
			}
			if (item2.getRow() <= row + 1 && (item2.getRow() != row + 1 || item2.getColumn() < column + span)) {
				continue;
			}
			end = i;
			break;
		}
		if (end == firstIndex + movedCount) {
			return;
		}
		// Move the shifted items behind the items of the next row
		final ArrayList<LayoutItem> list = new ArrayList<LayoutItem>();
		// Rotates the slice: the moved items are copied aside, the items after them shift down by
		// movedCount, and the moved items fill the freed slots just before end.
		for (int j = firstIndex; j < firstIndex + movedCount; ++j) {
			ListUtil.add(list, this.items.get(j));
		}
		for (int k = firstIndex + movedCount; k < end; ++k) {
			this.items.set(k - movedCount, this.items.get(k));
		}
		for (int l = 0; l < movedCount; ++l) {
			this.items.set(end - movedCount + l, list.get(l));
		}
	}
	
	private static boolean isFixedOrStart(final LayoutItem item) {
		return item.isFixed() || item.isStart();
	}
	
	/**
	 * Returns the lowest index from which every item lies at or after (row, column), or -1 when
	 * even the last item is earlier. For example, rows 1, 2, 2, 3 in column 0 queried at (2, 0)
	 * give 1.
	 */
	private int findFirstIndex(final int row, final int column) {
		int firstIndex = -1;
		for (int i = this.items.size() - 1; i >= 0; --i) {
			final LayoutItem item;
			if ((item = this.items.get(i)).getRow() < row || (item.getRow() == row && item.getColumn() < column)) {
				break;
			}
			firstIndex = i;
		}
		return firstIndex;
	}
	
	/**
	 * While x exceeds its column's width, subtracts that width and advances one column. For
	 * example, x 250 in column 0 with widths 100, 100, 100 ends as x 50 in column 2.
	 */
	private void reflowItem(final LayoutItem item) {
		while (item.getX() > this.metrics.getColumnWidths()[item.getColumn()]) {
			item.setX(item.getX() - this.metrics.getColumnWidths()[item.getColumn()]);
			item.setColumn(item.getColumn() + 1);
		}
	}
	
	final void setItems(final ArrayList<LayoutItem> layoutItems) {
		this.items = layoutItems;
	}
	
	final void setMetrics(final ConversionOptions conversionOptions) {
		this.metrics = conversionOptions;
	}
}
