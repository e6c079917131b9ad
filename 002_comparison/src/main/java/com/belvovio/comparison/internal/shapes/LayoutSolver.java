/*
 * Arranges a container's child nodes of element kind 1 into a grid of rows and columns and writes
 * each child's position back into its metrics. arrange pairs each such child with the sibling
 * linked to its element, then picks one of three grid strategies from the options' adjust mode.
 * All three strategies end in buildResultAt, which calls measureBlock; measureRows or
 * measureColumns then writes x and y into every LayoutItem as a side effect. Those coordinates,
 * taken at scale 1, are what arrange copies to the cells. When the resulting scale is below the
 * threshold, arrange also shrinks the container, the cells and their linked siblings, and returns
 * false. Each LayoutItem's scale is shared mutable state: searchBestScale changes it while
 * searching and resets it before the final measurement.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.shapes.system.runtime.ChartLayoutBase;
import com.belvovio.comparison.internal.spreadsheet.schema.Vector2D;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.core.Disposable;
import com.belvovio.comparison.internal.shapes.system.core.MathHelper;
import com.belvovio.comparison.internal.shapes.system.core.ObjectUtils;

import java.util.Iterator;

/**
 * Every option read goes through getOptions, so the layout info attached to this algorithm must be
 * an AdjustableConnectorGeometry.
 */
class LayoutSolver extends LayoutAlgorithm {

	@Override
	public boolean isLeaf(int type) {
		// Only value code 30 counts as a leaf; adjustChildren uses this to limit which constraint
		// targets it writes.
		return type == 30;
	}

	@Override
	public void applyScale(LayoutNode node, double scale) {
		// Scales the same value code 30 that arrange scales on the container when the grid has to
		// shrink.
		node.scaleValue(scale, 30);
	}

	@Override
	public boolean adjustChildren(LayoutNode node) {
		// Starts true and is ANDed once per stored entry, so a node with no constraints or no
		// qualifying entry returns true.
		boolean result = true;
		if (node.getConstraints() != null) {
			for (FormulaEntry entry : node.getConstraints().getFormulas()) {
				LayoutNode target = entry.findFirst(node);
				// Entries whose target cannot be found, or whose target is not visible, are
				// skipped entirely.
				if ((((target != null) && isVisible(target)))) {
					double factor = node.clampByCondition(entry);
					double w = target.getDisplayValue(entry.getRefType()) * factor;
					// For reference types that pass isSpecialCodeA with a negative factor, metric
					// parameter 10 (entry type 61) or 11 (any other type) replaces the display
					// value unless it is zero; for example, factor -1 and parameter 40 give w =
					// -40.
					if (GeometryUtil2.isSpecialCodeA(entry.getRefType()) && factor < 0) {
						int idx = entry.getType() == 61 ? 10 : 11;
						double val = target.getMetrics().getParameter(idx);
						if (val != 0) {
							w = val * factor;
						}
					}
					// Continues only when w agrees, within nearlyEqual tolerance, with the
					// target's base value scaled by the same factor.
					if (nearlyEqual(w, target.getBaseValue(entry.getRefType()) * factor)) {
						double current = node.getValue(entry.getType());
						// A value is stored only for op 2, only when w already nearly equals the
						// current value, and only for the leaf code.
						if (entry.getOp() == 2 && nearlyEqual(w, current) && isLeaf(entry.getType())) {

							node.storeValue(entry.getType(), w);
							// The result stays true only if reading the value back gives something
							// different from w.
							result &= node.getValue(entry.getType()) != w;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Performs the arrange operation
	 * 
	 * @param container the node whose children are arranged
	 * @return false if the items had to be scaled down, true otherwise
	 */
	@Override
	public boolean arrange(LayoutNode container) {
		// The order in which children are iterated becomes the grid fill order. The partner found
		// for a child may be null, in which case that item gets zero extents.
		ItemList<LayoutItem> items = new ItemList<>();
		Iterator iterator = container.getChildren().getNodeIterator();
		try {
			while (iterator.hasNext()) {
				LayoutNode c = (LayoutNode) iterator.next();
				if (c.getElement().getKind() == 1) {
					items.addItem(new LayoutItem(findMatchingItem(c, container.getChildren()), c));
				}
			}
		} finally {
			// release the iterator if it holds resources
			if (BitOps.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		// With no kind-1 children, no metrics are touched and the method reports that no scaling
		// was needed.
		if (items.size() == 0) {
			return true;
		}

		// Value code 30 serves as the gap inserted between consecutive rows or columns during
		// measurement.
		double spacing = container.getValue(30);
		DoubleSize containerSize = new DoubleSize(container.getValue(61), container.getValue(15));
		// Along the primary axis, codes 3 and 14 are subtracted, with a floor of 1 so that the
		// ratios in buildResultAt never divide by zero. For example, 61 = 200, 3 = 10 and 14 = 10
		// give a width of 180.
		if (getOptions().isRowBased()) {
			containerSize.setWidth(MathHelper.max(1.0,
					container.getValue(61) - container.getValue(3) - container.getValue(14)));
		} else {
			containerSize.setHeight(MathHelper.max(1.0,
					container.getValue(15) - container.getValue(3) - container.getValue(14)));
		}

		LayoutResult result = new LayoutResult();

		// Mode 1 builds a near-square grid, mode 2 fixes the count per line from the size mode (at
		// least 1), and any other mode searches for a scale. In every case container value 0 is
		// passed on as the margin multiplier.
		switch (getOptions().getAdjustMode()) {
		case 1:
			findGridDimensions(items, containerSize.copy(), spacing, container.getValue(0)).copyTo(result);
			break;
		case 2:
			buildResultForCount(items, containerSize.copy(), spacing, container.getValue(0),
					MathHelper.max(1, getOptions().getSizeMode())).copyTo(result);
			break;
		default:
			searchBestScale(items, containerSize.copy(), spacing, container.getValue(0)).copyTo(result);
			break;
		}

		// Content size is the measured board size multiplied by the chosen scale.
		container.getMetrics().setContentWidth(result.getWidth());
		container.getMetrics().setContentHeight(result.getHeight());

		// Available sizes repeat the inset rule from the start of the method, so they match the
		// box the grid was fitted into.
		if (getOptions().isRowBased()) {
			container.getMetrics().setAvailableWidth(MathHelper.max(1.0,
					container.getValue(61) - container.getValue(3) - container.getValue(14)));
			container.getMetrics().setAvailableHeight(container.getValue(15));
		} else {
			container.getMetrics().setAvailableWidth(container.getValue(61));
			container.getMetrics().setAvailableHeight(MathHelper.max(1.0,
					container.getValue(15) - container.getValue(3) - container.getValue(14)));
		}

		applyOffset(container, getOptions().getOffsetX(), getOptions().getOffsetY());

		// These x and y values come from the last measureBlock call inside buildResultAt, so this
		// loop must run after the strategy switch.
		Iterator positionIterator = items.getItemIterator();
		try {
			while (positionIterator.hasNext()) {
				LayoutItem item = (LayoutItem) positionIterator.next();
				item.getCell().getMetrics().setPosition(new Vector2D(item.getX(), item.getY()));
			}
		} finally {
			if (BitOps.isInstanceOf(positionIterator, Disposable.class)) {
				((Disposable) positionIterator).dispose();
			}
		}
		// When the scale is below the threshold, the spacing code and every item's cell and linked
		// sibling are scaled by the same factor, and false signals that a scale-down happened.
		if (isBelowThreshold(result.getScale())) {
			container.scaleValue(result.getScale(), 30);
			Iterator scaleIterator = items.getItemIterator();
			try {
				while (scaleIterator.hasNext()) {
					LayoutItem item = (LayoutItem) scaleIterator.next();
					item.setScale(result.getScale());
					item.applyToCell();
				}
			} finally {
				if (BitOps.isInstanceOf(scaleIterator, Disposable.class)) {
					((Disposable) scaleIterator).dispose();
				}
			}

			container.reset();
			return false;
		}
		return true;
	}

	/**
	 * Returns the first sibling whose element is the very same object as the cell's linked
	 * element. It returns null when the kind is not 1, when there is no linked element, or when no
	 * sibling holds that element.
	 */
	private LayoutNode findMatchingItem(LayoutNode cell, NodeList children) {
		if (cell.getElement().getKind() == 1) {
			LayoutElement item = cell.getElement().getLinkedElement();
			if (item == null) {
				return null;
			}

			Iterator iterator = children.getNodeIterator();
			try {
				while (iterator.hasNext()) {
					LayoutNode c = (LayoutNode) iterator.next();
					if (c.getElement() == item) {
						return c;
					}
				}
			} finally {
				if (BitOps.isInstanceOf(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
		}

		return null;
	}

	/**
	 * Grows the grid along the primary axis while the block fits, then along the secondary axis,
	 * counting the items still unplaced. If items remain, it shrinks the scale and retries. For
	 * example, in row mode with 5 items, col grows to 3 (remaining 2), and then one more row fits,
	 * which leaves remaining at -1 and ends the loop with a 2 by 3 grid.
	 */
	private LayoutResult searchBestScale(ItemList<LayoutItem> items, DoubleSize containerSize, double spacing,
			double margin) {
		int row = 1;
		int col = 1;
		double scale = 1;
		int remaining = items.size();
		// shrink the scale until every item fits into the container
		while (remaining > 0) {
			// The starting 1 by 1 grid already holds one item, hence the minus one.
			remaining = items.size() - 1;
			row = 1;
			col = 1;
			if (scale != 1) {
				Iterator iterator = items.getItemIterator();
				try {
					while (iterator.hasNext()) {
						((LayoutItem) iterator.next()).setScale(scale);
					}
				} finally {
					if (BitOps.isInstanceOf(iterator, Disposable.class)) {
						((Disposable) iterator).dispose();
					}
				}
			}
			double scaledSpacing = spacing * scale;
			DoubleSize currentSize = measureBlock(items, row, col, scaledSpacing, margin).copy();
			if (getOptions().isRowBased()) {
				while (remaining > 0 && currentSize.getWidth() <= containerSize.getWidth()) {
					measureBlock(items, row, col + 1, scaledSpacing, margin).copyTo(currentSize);
					if (currentSize.getWidth() <= containerSize.getWidth()) {
						col++;
						remaining--;
					}
				}
				while (remaining > 0 && currentSize.getHeight() <= containerSize.getHeight()) {
					measureBlock(items, row + 1, col, scaledSpacing, margin).copyTo(currentSize);
					if (currentSize.getHeight() <= containerSize.getHeight()) {
						row++;
						remaining -= col;
					}
				}
			} else {
				while (remaining > 0 && currentSize.getHeight() <= containerSize.getHeight()) {
					measureBlock(items, row + 1, col, scaledSpacing, margin).copyTo(currentSize);
					if (currentSize.getHeight() <= containerSize.getHeight()) {
						row++;
						remaining--;
					}
				}
				while (remaining > 0 && currentSize.getWidth() <= containerSize.getWidth()) {
					measureBlock(items, row, col + 1, scaledSpacing, margin).copyTo(currentSize);
					if (currentSize.getWidth() <= containerSize.getWidth()) {
						col++;
						remaining -= row;
					}
				}
			}
			if (remaining > 0) {
				DoubleSize cableSize = measureBlock(items, row, col + 1, scaledSpacing, margin).copy();
				DoubleSize boardSize = measureBlock(items, row + 1, col, scaledSpacing, margin).copy();

				// Takes the larger of the fit ratios for one extra column or one extra row, each
				// ratio being the smaller of its height and width ratios. For example, a 100 by
				// 100 box, an extra-column block of 150 by 50 (giving 0.667) and an extra-row
				// block of 80 by 120 (giving 0.833) multiply the scale by 0.833.
				scale = scale * MathHelper.max(
						MathHelper.min(containerSize.getHeight() / boardSize.getHeight(),
								containerSize.getWidth() / boardSize.getWidth()),
						MathHelper.min(containerSize.getHeight() / cableSize.getHeight(),
								containerSize.getWidth() / cableSize.getWidth()));
			}
		}

		// Scales return to 1 so that the final measurement and the stored positions are unscaled;
		// buildResultAt derives its own scale instead.
		Iterator iterator = items.getItemIterator();
		try {
			while (iterator.hasNext()) {
				((LayoutItem) iterator.next()).resetScale();
			}
		} finally {
			if (BitOps.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return buildResultAt(items, row, col, spacing, margin, containerSize.copy());
	}

	/**
	 * Grows the smaller dimension until row times col covers every item. In row mode, ties grow
	 * col, so 5 items go 1x1, 1x2, 2x2, 2x3.
	 */
	private LayoutResult findGridDimensions(ItemList<LayoutItem> items, DoubleSize size, double spacing, double margin) {
		int row = 1;
		int col = 1;
		while (row * col < items.size()) {
			if (getOptions().isRowBased()) {
				if (col > row) {
					row++;
				} else {
					col++;
				}
			} else {
				if (row > col) {
					col++;
				} else {
					row++;
				}
			}
		}
		return buildResultAt(items, row, col, spacing, margin, size.copy());
	}

	/**
	 * The count per line is capped at the item count, and the other dimension is the ceiling; for
	 * example, 7 items with count 3 give 3 columns and 3 rows. Row mode and column mode swap which
	 * value is passed as row and which as col.
	 */
	private LayoutResult buildResultForCount(ItemList<LayoutItem> items, DoubleSize size, double spacing, double margin,
			int count) {
		int cols = MathHelper.min(count, items.size());
		int rows = BitOps.convertToInt(MathHelper.ceiling(((double) items.size()) / count), 14);
		return buildResultAt(items, getOptions().isRowBased() ? rows : cols, getOptions().isRowBased() ? cols : rows,
				spacing, margin, size.copy());
	}

	private LayoutResult buildResultAt(ItemList<LayoutItem> items, int row, int col, double spacing, double margin,
			DoubleSize size) {
		DoubleSize boardSize = measureBlock(items, row, col, spacing, margin).copy();
		// The scale never exceeds 1. For example, a 300 by 100 board in a 150 by 200 box gives
		// min(1, 2, 0.5) = 0.5.
		double scale = MathHelper.min(1.0,
				MathHelper.min(size.getHeight() / boardSize.getHeight(), size.getWidth() / boardSize.getWidth()));
		LayoutResult result = new LayoutResult(col, row, scale, boardSize.copy());
		return result;
	}

	/**
	 * Needs at least one item, because the first item's size sets the per-line shift; arrange's
	 * early return guarantees this. Margin 0.5 with a first item of width 40 and extent 10 gives a
	 * shift of 25. Centered mode drops the shift.
	 */
	private DoubleSize measureBlock(ItemList<LayoutItem> items, int row, int col, double spacing, double margin) {
		if (getOptions().isCentered()) {
			margin = 0;
		}
		if (getOptions().isRowBased()) {
			return measureRows(items, row, col, spacing,
					margin * (items.get_Item(0).getWidth() + items.get_Item(0).getMinWidthExtent()));
		}
		return measureColumns(items, row, col, spacing,
				margin * (items.get_Item(0).getHeight() + items.get_Item(0).getMinHeightExtent()));
	}

	/**
	 * Fills rows with consecutive items and writes each item's x and y. It returns the widest row
	 * plus any accumulated shift, and the sum of row heights with spacing between rows. Anchor
	 * modes 0 and 2 step right within a row; modes 0 and 1 step down between rows.
	 */
	private DoubleSize measureRows(ItemList<LayoutItem> items, int row, int col, double spacing, double margin) {
		int dir = 0;
		int dirNext = 0;
		if (getOptions().getAnchorMode() == 0 || getOptions().getAnchorMode() == 2) {
			dir = 1;
		}
		if (getOptions().getAnchorMode() == 0 || getOptions().getAnchorMode() == 1) {
			dirNext = 1;
		}
		double maxWidth = 0;
		double maxHeight = 0;
		double delta = 0;
		double startX = 0;
		double startY = 0;
		double minX = Double.MAX_VALUE;
		double minY = Double.MAX_VALUE;
		int i = 0;
		for (int r = 0; r < row && i < items.size(); r++) {
			boolean isEven = (r % 2) == 0;
			int curDir = dir;
			// Without same-direction, odd rows run the opposite way, giving a serpentine order.
			if (!getOptions().isSameDirection() && !isEven) {
				curDir = (curDir == 0) ? 1 : 0;
			}

			double rowWidth = 0;
			double rowHeight = 0;
			int startIdx = i;
			for (int c = 0; c < col && i < items.size(); c++, i++) {
				// Each item's min-width extent is included except for the last column of the row.
				double itemWidth = items.get_Item(i).getWidth()
						+ ((c < col - 1) ? items.get_Item(i).getMinWidthExtent() : 0);
				rowWidth += itemWidth;
				rowHeight = MathHelper.max(rowHeight, items.get_Item(i).getHeight());

				items.get_Item(i).setX(startX);
				items.get_Item(i).setY(startY);

				if (startX < minX) {
					minX = startX;
				}
				if (startY < minY) {
					minY = startY;
				}

				if (curDir != 0) {
					startX += itemWidth;
				} else {
					// Stepping backwards moves left past this item's extent and the next item's
					// width, so the next item ends where this one starts.
					if (c < col - 1) {
						startX -= items.get_Item(i).getMinWidthExtent();
					}
					if (i + 1 < items.size()) {
						startX -= items.get_Item(i + 1).getWidth();
					}
				}
			}

			// Shifts items within the row by the full height gap (second index 3), half the gap
			// (2), or not at all.
			adjustRowOffsets(items, startIdx, col, rowHeight);
			if (r != row - 1) {
				rowHeight += spacing;
			}
			if (dirNext != 0) {
				startY += rowHeight;
			} else {
				if (r != row - 1) {
					startY -= spacing;
				}
				// Moving upward steps by the largest item height among the next row's items.
				startY -= maxRowWidth(items, i, col);
			}

			maxHeight += rowHeight;
			if (rowWidth + delta > maxWidth) {
				maxWidth = rowWidth + delta;
			}

			// Same-direction returns x to the row's start. Otherwise x moves to where the next,
			// reversed row's first item belongs.
			if (getOptions().isSameDirection()) {
				startX -= ((curDir != 0) ? rowWidth : -rowWidth);
			} else if (i < items.size()) {
				startX -= ((curDir != 0) ? 1 : -1) * items.get_Item(i).getWidth();
			}

			// Centered mode shifts the next row by half the difference between this row's width
			// and the next row's width. Otherwise rows are offset by the margin: in same-direction
			// mode the offset accumulates into a staircase, and delta widens the measured width to
			// match.
			if (getOptions().isCentered()) {
				double offset = ((curDir != 0) ? 1 : -1) * (rowWidth - totalRowWidth(items, i,
						MathHelper.min(col, items.size() - i))) / 2;
				startX += (getOptions().isSameDirection() ? offset : -offset);
			} else {
				double offset = (curDir != 0) ? margin : -margin;
				startX += (getOptions().isSameDirection() ? offset : -offset);
				if (getOptions().isSameDirection()) {
					delta += margin;
				} else {
					delta = margin;
				}
			}
		}

		// Subtracts the smallest coordinates so that placed items start at 0 even after backward
		// stepping into negative values.
		Iterator iterator = items.getItemIterator();
		try {
			while (iterator.hasNext()) {
				LayoutItem it = (LayoutItem) iterator.next();
				it.setX(it.getX() - minX);
				it.setY(it.getY() - minY);
			}
		} finally {
			if (BitOps.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return new DoubleSize(maxWidth, maxHeight);
	}

	/**
	 * Mirrors measureRows with the axes swapped: the anchor dir here controls column stepping in
	 * x, and dirNext controls stepping in y within a column.
	 */
	private DoubleSize measureColumns(ItemList<LayoutItem> items, int row, int col, double spacing, double margin) {
		int dir = 0;
		int dirNext = 0;
		if (getOptions().getAnchorMode() == 0 || getOptions().getAnchorMode() == 2) {
			dir = 1;
		}
		if (getOptions().getAnchorMode() == 0 || getOptions().getAnchorMode() == 1) {
			dirNext = 1;
		}
		double maxWidth = 0;
		double maxHeight = 0;
		double delta = 0;
		double startX = 0;
		double startY = 0;
		double minX = Double.MAX_VALUE;
		double minY = Double.MAX_VALUE;
		int i = 0;
		for (int c = 0; c < col && i < items.size(); c++) {
			boolean isEven = ((c % 2) == 0);
			int curDir = dirNext;
			if (!getOptions().isSameDirection() && !isEven) {
				curDir = (curDir == 0) ? 1 : 0;
			}

			double colHeight = 0;
			double colWidth = 0;
			int startIdx = i;
			for (int r = 0; r < row && i < items.size(); r++, i++) {
				double itemHeight = items.get_Item(i).getHeight()
						+ ((r < row - 1) ? items.get_Item(i).getMinHeightExtent() : 0);
				colHeight += itemHeight;
				colWidth = MathHelper.max(colWidth, items.get_Item(i).getWidth());

				items.get_Item(i).setX(startX);
				items.get_Item(i).setY(startY);

				if (startX < minX) {
					minX = startX;
				}
				if (startY < minY) {
					minY = startY;
				}

				if (curDir != 0) {
					startY += itemHeight;
				} else {
					if (r < row - 1) {
						startY -= items.get_Item(i).getMinHeightExtent();
					}
					if (i + 1 < items.size()) {
						startY -= items.get_Item(i + 1).getHeight();
					}
				}

			}
			adjustColumnOffsets(items, startIdx, row, colWidth);
			if (c != col - 1) {
				colWidth += spacing;
			}
			if (dir != 0) {
				startX += colWidth;
			} else {
				if (c != col - 1) {
					startX -= spacing;
				}
				// Backward column stepping moves left by the widest of the next row items starting
				// at i.
				startX -= maxRowHeight(items, i, row);
			}
			maxWidth += colWidth;
			if (colHeight + delta > maxHeight) {
				maxHeight = colHeight + delta;
			}
			if (getOptions().isSameDirection()) {
				startY -= ((curDir != 0) ? colHeight : -colHeight);
			} else if (i < items.size()) {
				startY -= ((curDir != 0) ? 1 : -1) * items.get_Item(i).getHeight();
			}

			if (getOptions().isCentered()) {
				double offset = ((curDir != 0) ? 1 : -1) * (colHeight - totalRowHeight(items, i,
						MathHelper.min(row, items.size() - i))) / 2;
				startY += (getOptions().isSameDirection() ? offset : -offset);
			} else {
				double offset = (curDir != 0) ? margin : -margin;
				startY += (getOptions().isSameDirection() ? offset : -offset);
				if (getOptions().isSameDirection()) {
					delta += margin;
				} else {
					delta = margin;
				}
			}
		}
		Iterator iterator = items.getItemIterator();
		try {
			while (iterator.hasNext()) {
				LayoutItem it = (LayoutItem) iterator.next();
				it.setX(it.getX() - minX);
				it.setY(it.getY() - minY);
			}
		} finally {
			if (BitOps.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return new DoubleSize(maxWidth, maxHeight);
	}

	/**
	 * Pads each item's y within its row according to the second index: the full gap for 3, half of
	 * it for 2, and nothing otherwise.
	 */
	private void adjustRowOffsets(ItemList<LayoutItem> items, int startIdx, int count, double rowHeight) {
		for (int i = 0; i < count && startIdx < items.size(); startIdx++, i++) {
			double offset = 0;
			if (getOptions().getSecondIndex() == 3) {
				offset = rowHeight - items.get_Item(startIdx).getHeight();
			} else if (getOptions().getSecondIndex() == 2) {
				offset = (rowHeight - items.get_Item(startIdx).getHeight()) / 2;
			}

			items.get_Item(startIdx).setY(items.get_Item(startIdx).getY() + offset);
		}
	}

	/**
	 * Pads each item's x within its column according to the first index, by the same rule.
	 */
	private void adjustColumnOffsets(ItemList<LayoutItem> items, int startIdx, int count, double colWidth) {
		for (int i = 0; i < count && startIdx < items.size(); startIdx++, i++) {
			double offset = 0;
			if (getOptions().getFirstIndex() == 3) {
				offset = colWidth - items.get_Item(startIdx).getWidth();
			} else if (getOptions().getFirstIndex() == 2) {
				offset = (colWidth - items.get_Item(startIdx).getWidth()) / 2;
			}
			items.get_Item(startIdx).setX(items.get_Item(startIdx).getX() + offset);
		}
	}

	/**
	 * Returns the largest item height among up to count items from startIdx, or 0 when startIdx is
	 * past the end.
	 */
	private static double maxRowWidth(ItemList<LayoutItem> items, int startIdx, int count) {
		double maxWidth = 0;
		for (int i = 0; i < count && startIdx < items.size(); startIdx++, i++) {
			if (items.get_Item(startIdx).getHeight() > maxWidth) {
				maxWidth = items.get_Item(startIdx).getHeight();
			}
		}
		return maxWidth;
	}

	/**
	 * Returns the largest item width among up to count items from startIdx; measureColumns uses it
	 * to step left.
	 */
	private static double maxRowHeight(ItemList<LayoutItem> items, int startIdx, int count) {
		double maxHeight = 0;
		for (int i = 0; i < count && startIdx < items.size(); startIdx++, i++) {
			if (items.get_Item(startIdx).getWidth() > maxHeight) {
				maxHeight = items.get_Item(startIdx).getWidth();
			}
		}
		return maxHeight;
	}

	/**
	 * Applies the same extent rule as measureRows, so centering compares widths measured the same
	 * way.
	 */
	private static double totalRowWidth(ItemList<LayoutItem> items, int startIdx, int count) {
		double totalWidth = 0;
		for (int i = 0; i < count && startIdx < items.size(); startIdx++, i++) {
			totalWidth += items.get_Item(startIdx).getWidth()
					+ ((i < count - 1) ? items.get_Item(startIdx).getMinWidthExtent() : 0);
		}
		return totalWidth;
	}

	private static double totalRowHeight(ItemList<LayoutItem> items, int startIdx, int count) {
		double totalHeight = 0;
		for (int i = 0; i < count && startIdx < items.size(); startIdx++, i++) {
			totalHeight += items.get_Item(startIdx).getHeight()
					+ ((i < count - 1) ? items.get_Item(startIdx).getMinHeightExtent() : 0);
		}
		return totalHeight;
	}

	/**
	 * A cast, so layout info of any other type throws ClassCastException.
	 */
	private AdjustableConnectorGeometry getOptions() {
		return (AdjustableConnectorGeometry) getLayoutInfo();
	}

	/**
	 * Every size getter multiplies by the current scale, so setScale changes every measurement
	 * made through this item.
	 */
	private static class LayoutItem {
		private double x;
		private double y;
		private double scale;
		private double baseWidth;
		private double baseHeight;
		private double minWidth;
		private double minHeight;
		private LayoutNode previous;
		private LayoutNode cell;

		public double getX() {
			return x;
		}

		public void setX(double value) {
			x = value;
		}

		public double getY() {
			return y;
		}

		public void setY(double value) {
			y = value;
		}

		public double getWidth() {
			return baseWidth * scale;
		}

		public double getHeight() {
			return baseHeight * scale;
		}

		public double getMinWidthExtent() {
			return minWidth * scale;
		}

		public double getMinHeightExtent() {
			return minHeight * scale;
		}

		public LayoutNode getCell() {
			return this.cell;
		}

		/**
		 * Sizes are copied once here; later changes to the metrics are not seen. With no linked
		 * sibling, both extents stay 0.
		 */
		public LayoutItem(LayoutNode previous, LayoutNode cell) {
			this.cell = cell;
			this.previous = previous;
			this.baseWidth = cell.getMetrics().getWidth();
			this.baseHeight = cell.getMetrics().getHeight();
			if (previous != null) {
				minWidth = previous.getMetrics().getWidth();
				minHeight = previous.getMetrics().getHeight();
			}

			scale = 1;
		}

		public void setScale(double value) {
			this.scale = value;
		}

		public void resetScale() {
			scale = 1;
		}

		/**
		 * With a nonzero ratio parameter, codes 61 and 15 scale by the fitted-to-frame ratio times
		 * the scale. For example, a fitted width of 80, a frame width of 100 and a scale of 0.5
		 * give 0.4. Without a ratio, both codes scale uniformly.
		 */
		public void applyToCell() {
			double ratio = this.cell.getMetrics().getParameter(12);

			if (ratio != 0) {
				DoubleSize oldSize = GeometryUtil2.fitRatioBox(ratio, cell.getMetrics().getFrameWidth(),
						cell.getMetrics().getFrameHeight()).copy();
				double oldWidth = oldSize.getWidth();
				double oldHeight = oldSize.getHeight();
				double newWidth = cell.getMetrics().getFrameWidth();
				double newHeight = cell.getMetrics().getFrameHeight();
				double heightScale = oldWidth / newWidth * scale;
				double widthScale = oldHeight / newHeight * scale;
				cell.scaleValue(widthScale, 15);
				cell.scaleValue(heightScale, 61);

				// Codes 32 and 18 are scaled only when the fitted-to-frame width ratio is itself
				// below the threshold.
				if (isBelowThreshold(oldSize.getWidth() / cell.getMetrics().getFrameWidth())) {
					cell.scaleValue(heightScale, 32);
					cell.scaleValue(heightScale, 18);
				}
				cell.getMetrics().setParameter(11, baseHeight * widthScale);
				cell.getMetrics().setParameter(10, baseWidth * heightScale);
			} else {
				cell.scaleValues(scale, 61, 15);
				cell.getMetrics().setParameter(11, getHeight());
				cell.getMetrics().setParameter(10, getWidth());
			}

			// The linked sibling shrinks by the same scale, so its extent stays proportional to
			// the cell.
			if (previous != null) {
				previous.scaleValues(scale, 61, 15);
			}
		}
	}

	/**
	 * Holds the grid size, the scale and the unscaled board size; the width and height getters
	 * return the board size times the scale.
	 */
	private static class LayoutResult extends ChartLayoutBase {
		private int row;
		private int column;
		private double scale;
		private DoubleSize size = new DoubleSize();

		public LayoutResult() {
		}

		public double getScale() {
			return this.scale;
		}

		public double getWidth() {
			return this.size.getWidth() * this.scale;
		}

		public double getHeight() {
			return this.size.getHeight() * this.scale;
		}

		/**
		 * The size is copied into this instance's own DoubleSize, so the caller can reuse its
		 * object.
		 */
		public LayoutResult(int r, int c, double scale, DoubleSize size) {
			this.row = r;
			this.column = c;
			this.scale = scale;
			size.copyTo(this.size);
		}

		/**
		 * arrange fills its pre-made result through this method instead of keeping the instance it
		 * is given.
		 */
		public void copyTo(LayoutResult dst) {
			dst.row = this.row;
			dst.column = this.column;
			dst.scale = this.scale;
			this.size.copyTo(dst.size);
		}

		public LayoutResult copy() {
			LayoutResult dst = new LayoutResult();
			this.copyTo(dst);
			return dst;
		}

		@Override
		public Object clone() {
			return this.copy();
		}

		private boolean sameAs(LayoutResult other) {
			// Scale is compared with exact ==, so results that differ only by rounding are not
			// equal.
			return (other.row == this.row) && (other.column == this.column) && other.scale == this.scale
					&& ObjectUtils.areEqual(other.size, this.size);
		}

		@Override
		public boolean equals(Object obj) {
			if (ObjectUtils.referenceEquals(null, obj)) {
				return false;
			}
			if (ObjectUtils.referenceEquals(this, obj)) {
				return true;
			}
			if (!(obj instanceof LayoutResult)) {
				return false;
			}
			return this.sameAs((LayoutResult) obj);
		}

		@Override
		public Object Clone() {
			return this.copy();
		}
	}
}
