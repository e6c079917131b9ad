/*
 * Builds a grid index from the children of a ShapeTree. The constructor checks the first child, a
 * GroupShape, and takes its end node's outline as the initial range. buildSegments runs only when
 * that child is valid; it records the start row and column of each type 1 or 202 shape as offset
 * keys and files shapes into four segment arrays. The size getters and resolveRange then read
 * consecutive offset keys.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.Record2;
import com.belvovio.comparison.internal.shapes.records.ShapeTree;
import com.belvovio.comparison.internal.shapes.system.core.Optional;
import com.belvovio.comparison.internal.shapes.system.core.diagnostics.Check;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

class SegmentIndex {
	private SlideContext source;
	private ItemList<Record2> entries;
	/**
	 * These stay null when the constructor marks the index invalid, because buildSegments then
	 * never runs.
	 */
	private ShapeFormatState[] topSegments = null;
	private ShapeFormatState[] bottomSegments = null;
	private ShapeFormatState[] leftSegments = null;
	private ShapeFormatState[] rightSegments = null;
	/**
	 * Cleared when the first child is not a GroupShape or lacks its start connector or end node.
	 */
	private boolean valid = true;
	private Optional<Outline> range = new Optional<Outline>();
	/**
	 * Only keys matter here and values are always null: one key per distinct start position of a
	 * type 1 or 202 shape, then one closing key at the furthest end.
	 */
	private Dictionary2<Integer, Object> rowOffsets = new Dictionary2<Integer, Object>();
	private Dictionary2<Integer, Object> columnOffsets = new Dictionary2<Integer, Object>();
	/**
	 * Set from the dictionary sizes before the closing keys are added, so each dictionary holds
	 * one more key than its count; both stay 0 for an invalid index.
	 */
	private int rowCount = 0;
	private int columnCount = 0;

	final ShapeFormatState[] getTopSegments() {
		return topSegments;
	}

	final ShapeFormatState[] getBottomSegments() {
		return bottomSegments;
	}

	final ShapeFormatState[] getLeftSegments() {
		return leftSegments;
	}

	final ShapeFormatState[] getRightSegments() {
		return rightSegments;
	}

	final int getRowCount() {
		return rowCount;
	}

	final int getColumnCount() {
		return columnCount;
	}

	/**
	 * Returns a fresh empty Outline instead of null when no range was set, which happens when the
	 * first child is not a GroupShape or has no end node.
	 */
	final Outline getRange() {
		if (range.hasValue()) {
			return range.getValue();
		} else {
			return new Outline();
		}
	}

	final SlideContext getSource() {
		return source;
	}

	/**
	 * Returns -1 outside 0..rowCount-1; otherwise the gap between the keys at row and row+1. For
	 * example, keys 0, 100, 250 and closing key 420 give row 2 a height of 170.
	 */
	final int getRowHeightAt(int row) {
		if (row < 0 || row > rowCount - 1)
			return -1;
		return ((Integer) rowOffsets.getKeys().get_Item(row + 1)).intValue() - ((Integer) rowOffsets.getKeys().get_Item(row)).intValue();
	}

	final int getColumnWidthAt(int col) {
		if (col < 0 || col > columnCount - 1)
			return -1;
		return ((Integer) columnOffsets.getKeys().get_Item(col + 1)).intValue() - ((Integer) columnOffsets.getKeys().get_Item(col)).intValue();
	}

	SegmentIndex(ShapeTree source, SlideContext context) {
		this.source = context;
		this.entries = source.getChildren();
		// the first child carries the overall range
		GroupShape group = BitOps.castOrNull(entries.get_Item(0), GroupShape.class);
		if (group != null) {
			if (group.getStartConnector() == null)
				valid = false;
			if (group.getEndNode() == null)
				valid = false;
			else
				range = new Optional<Outline>(group.getEndNode().getGeometry().getOutline());
		} else
			valid = false;

		if (!valid)
			return;
		buildSegments();
	}

	// converts coordinates into offset indexes and the number of offsets they span
	final Outline resolveRange(Outline outline) {
		// The outline's row and column must already be keys. With row keys 0, 100, 250, 400, a row
		// of 100 and span of 300 give rowIndex 1 and an end of 400; keys 100 and 250 lie below it,
		// so the row count is 2.
		int rowIndex = rowOffsets.indexOfKey(outline.getRow());
		int columnIndex = columnOffsets.indexOfKey(outline.getColumn());

		int currRow = 0;
		int currCol = 0;

		int rowSpan = outline.getRow() + outline.getRowSpan();
		int columnSpan = outline.getColumn() + outline.getColumnSpan();

		while (((Integer) rowOffsets.getKeys().get_Item(rowIndex + currRow)).intValue() < rowSpan)
			currRow++;

		while (((Integer) columnOffsets.getKeys().get_Item(columnIndex + currCol)).intValue() < columnSpan)
			currCol++;

		return new Outline(rowIndex, columnIndex, currRow, currCol);
	}

	private void buildSegments() {
		ItemList<ShapeFormatState> topSegs = new ItemList<ShapeFormatState>();
		ItemList<ShapeFormatState> leftSegs = new ItemList<ShapeFormatState>();
		ItemList<ShapeFormatState> bottomSegs = new ItemList<ShapeFormatState>();
		ItemList<ShapeFormatState> rightSegs = new ItemList<ShapeFormatState>();

		int totalRowOffset = Integer.MIN_VALUE;
		int totalColOffset = Integer.MIN_VALUE;

		int n = entries.size();
		// Starts at 1 because the constructor already handled child 0; children that are not
		// GroupShapes are skipped.
		for (int i = 1; i < n; i++) {
			GroupShape groupShape = BitOps.castOrNull(entries.get_Item(i), GroupShape.class);
			if (groupShape == null) {
				continue;
			}

			int ordinalType = groupShape.getPlaceholder().getType();

			Outline outline = new Outline();
			// The begin node's geometry is preferred; the end node is used only when there is no
			// begin node.
			if (groupShape.getBeginNode() != null)
				groupShape.getBeginNode().getGeometry().fillOutline(outline);
			else {
				groupShape.getEndNode().getGeometry().fillOutline(outline);
			}

			ShapeFormatState rec = new ShapeFormatState();
			rec.shapeProperties = groupShape;
			outline.copyTo(rec.bounds);

			// Types 1 and 202 define the grid and go to the top list; type 20 is split by its
			// spans; other types are dropped.
			switch (ordinalType) {
				case 1:
				case 202:
					rowOffsets.set_Item(outline.getRow(), null);
					columnOffsets.set_Item(outline.getColumn(), null);

					if (outline.getRow() + outline.getRowSpan() > totalRowOffset)
						totalRowOffset = outline.getRow() + outline.getRowSpan();
					if (outline.getColumn() + outline.getColumnSpan() > totalColOffset)
						totalColOffset = outline.getColumn() + outline.getColumnSpan();

					topSegs.addItem(rec.copy());
					break;
				case 20:
					if (outline.getRowSpan() == 0)
						bottomSegs.addItem(rec.copy());
					else if (outline.getColumnSpan() == 0)
						leftSegs.addItem(rec.copy());
					else
						rightSegs.addItem(rec.copy());
					break;
			}
		}

		// The start comes from the first offset keys when the constructor set no range, and from
		// the constructor's range otherwise. In both cases the extent is the furthest end minus
		// the first key, so a first key of 100 and a furthest end of 400 give 300.
		if (!range.hasValue()) {
			range = new Optional<Outline>(new Outline(((Integer) rowOffsets.getKeys().get_Item(0)).intValue(),
					((Integer) columnOffsets.getKeys().get_Item(0)).intValue(),
					totalRowOffset - ((Integer) rowOffsets.getKeys().get_Item(0)).intValue(),
					totalColOffset - ((Integer) columnOffsets.getKeys().get_Item(0)).intValue()));
		} else {
			range = new Optional<Outline>(new Outline(range.getValue().getStartRow(), range.getValue().getStartColumn(),
					totalRowOffset - ((Integer) rowOffsets.getKeys().get_Item(0)).intValue(),
					totalColOffset - ((Integer) columnOffsets.getKeys().get_Item(0)).intValue()));
		}

		rowCount = rowOffsets.size();
		columnCount = columnOffsets.size();
		Check.require(rowCount > 0 && columnCount > 0);

		// closing offsets, so that every index has a following one
		rowOffsets.set_Item(totalRowOffset, null);
		columnOffsets.set_Item(totalColOffset, null);

		topSegments = topSegs.toArray(new ShapeFormatState[0]);
		bottomSegments = bottomSegs.toArray(new ShapeFormatState[0]);
		leftSegments = leftSegs.toArray(new ShapeFormatState[0]);
		rightSegments = rightSegs.toArray(new ShapeFormatState[0]);
	}
}
