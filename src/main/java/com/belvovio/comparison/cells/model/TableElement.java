/*
 * Wraps a worksheet table `gt` as a change. The constructor copies the four bounds from the table,
 * collects every sheet cell inside them (each paired with any merged range whose row and column
 * match), joins the cell values into the text, builds one Row per row and one Column per column,
 * and attaches a TableStyle. Bounds must be set before buildCells, buildRows and buildColumns,
 * which all read getLeft, getTop, getRight and getBottom, and cells must exist before extractText.
 * getChildren hands back those same cell objects after marking each as formatted.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model2.CellBounds;
import com.belvovio.comparison.cells.model.changes.CellAddress;
import com.belvovio.comparison.cells.model.changes.CellBorderChange;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.ColumnTextChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.RowTextChange;
import com.belvovio.comparison.cells.style.TableStyle;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.sheet.layout.WorksheetCell;
import com.belvovio.comparison.internal.sheet.layout.gt;
import com.belvovio.comparison.internal.sheet.layout.Worksheet;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Represents Table in Worksheet
/// </summary>
public class TableElement extends CellBorderChange {
	private final gt table;
	private final Worksheet sheet;
	private final List<CellAddress> mergedCells;
	/**
	 * Filled once in the constructor; getCells and getChildren return these same objects.
	 */
	private List<CellChange> cells;

	private int startRow;
	private int startColumn;
	private int endRow;
	private int endColumn;

	private List<RowTextChange> rows;
	private List<ColumnTextChange> columns;

	private List<CellBounds> borders;

	/**
	 * Zero until setLeftOffset or setTopOffset is called.
	 */
	private int leftOffset;
	private int topOffset;

	/**
	 * Constructs Table Object
	 * @param tbl source table
	 * @param sheet source worksheet
	 * @param mergedRanges merged cell ranges
	 */
	public TableElement(gt tbl, Worksheet sheet, List<CellAddress> mergedRanges) {
		this.table = tbl;
		this.sheet = sheet;

		// These four setters fill startRow, startColumn, endRow and endColumn, which getLeft,
		// getTop, getRight and getBottom return in that order.
		setStartRow( table.dl());
		setTop( table.dm());
		setRight( table.dn());
		setBottom( table.do__2());

		// Assigned before buildCells, because findMergedCell iterates this list; a null list would
		// throw there.
		this.mergedCells = mergedRanges;

		// Text, rows and columns below depend on the cells and bounds being in place first.
		cells = buildCells();
		setText(extractText());
		setRows(buildRows());
		setColumns(buildColumns());
		setStyleInfo(new TableStyle(table.AY()));
		setStyleChanges(new ArrayList<>());
	}

	/**
	 * Linear search that returns the first address whose row and column both equal the arguments,
	 * for example row 3 and column 2; it returns null when none matches, and CellItem then
	 * receives null.
	 */
	private static CellAddress findMergedCell(List<CellAddress> list, final int row, final int column) {
		for (CellAddress address : list) {
			if (address.getRow() == row && address.getColumn() == column)
				return address;
		}

		return null;
	}

	/**
	 * Type of element
	 * @return String
	 */
	@Override
	public String getDescription() {
		return "Table";
	}

	private String extractText() {
		StringBuilder textBuilder = new StringBuilder();
		for (CellChange cell : cells) {
			// Cells with a null value add nothing; the others are appended in the order buildCells
			// found them.
			if (cell.getValue() == null)
				continue;

			textBuilder.append(StringHelper.v(cell.getValue(), " "));
		}

		return textBuilder.toString();
	}

	private List<RowTextChange> buildRows()
	{
		List<RowTextChange> list = new ArrayList<RowTextChange>();

		// Bounds are inclusive: top 2 and bottom 4 give Rows 2, 3 and 4, each told the row count 4
		// - 2 + 1 = 3.
		for (int i = getTop(); i <= getBottom(); i++) {
			list.add(new Row(sheet.SI(), i, (getBottom() - getTop() + 1), getLeft(), getRight(), mergedCells, getRight(), getLeft()));
		}

		return list;
	}

	private List<ColumnTextChange> buildColumns()
	{
		List<ColumnTextChange> list = new ArrayList<ColumnTextChange>();

		for (int i = getLeft(); i <= getRight(); i++) {
			// Same inclusive walk over columns: left 1 and right 3 give three Columns, each told
			// the count 3.
			list.add(new Column(sheet.SI(), i, (getRight() - getLeft() + 1), getTop(), getBottom(), mergedCells, getBottom(), getTop()));
		}

		return list;
	}

	private List<CellChange> buildCells() {
		List<CellChange> list = new ArrayList<CellChange>();
		// Scans every cell of the sheet, not just the table area, and does a merged-range lookup
		// for each cell inside it.
		for (WorksheetCell c : (Iterable<WorksheetCell>) sheet.SI()) {
			// Inclusive rectangle test: ds() is checked against left and right, and dt() against
			// top and bottom.
			if (c.ds() >= getLeft() && c.ds() <= getRight() && c.dt() >= getTop() && c.dt() <= getBottom()) {
				final CellAddress range = findMergedCell(mergedCells, c.dt(), c.ds());
				list.add(new CellItem(c, range));
			}
		}

		return list;
	}

	/**
	 * Source table
	 * @return Object
	 */
	@Override
	public Object getContent() {
		return table;
	}

	/**
	 * Left bound
	 * @return int
	 */
	@Override
	public final int getLeft() {
		return startRow;
	}

	public final void setStartRow(int value) {
		startRow = value;
	}

	/**
	 * Top bound
	 * @return int
	 */
	@Override
	public final int getTop() {
		return startColumn;
	}

	@Override
	public final void setTop(int value) {
		startColumn = value;
	}

	/**
	 * Right bound
	 * @return int
	 */
	@Override
	public final int getRight() {
		return endRow;
	}

	@Override
	public final void setRight(int value) {
		endRow = value;
	}

	/**
	 * Bottom bound
	 * @return int
	 */
	@Override
	public final int getBottom() {
		return endColumn;
	}

	@Override
	public final void setBottom(int value) {
		endColumn = value;
	}

	/**
	 * Hidden state of the table
	 * @return boolean
	 */
	@Override
	public boolean isHidden() {
		return table.eg();
	}

	/**
	 * Display name of the table
	 * @return String
	 */
	@Override
	public String getName() {
		return table.getDisplayName();
	}

	/**
	 * Table row list
	 * @return List<RowTextChange>
	 */
	@Override
	public final List<RowTextChange> getRows() {
		return rows;
	}

	@Override
	public final void setRows(List<RowTextChange> value) {
		rows = value;
	}

	/**
	 * Table column list
	 * @return List<ColumnTextChange>
	 */
	@Override
	public final List<ColumnTextChange> getColumns() {
		return columns;
	}

	@Override
	public final void setColumns(List<ColumnTextChange> value) {
		columns = value;
	}


	/**
	 * Table cell list
	 * @return List<CellChange>
	 */
	@Override
	public List<CellChange> getCells() {
		return this.cells;
	}

	@Override
	public int getLeftOffset() {
		return this.leftOffset;
	}

	@Override
	public void setLeftOffset(int value) {
		this.leftOffset = value;
	}

	@Override
	public int getTopOffset() {
		return this.topOffset;
	}

	@Override
	public void setTopOffset(int value) {
		this.topOffset = value;
	}

	@Override
	public List<CellBounds> getBorders() {
		return borders;
	}

	/**
	 * Table cell list
	 * @return java.util.List<ComparisonChange>
	 */
	@Override
	public java.util.List<ComparisonChange> getChildren() {
		java.util.List<ComparisonChange> list = new java.util.ArrayList<ComparisonChange>();
		for (CellChange cell : cells) {
			// Sets the formatted flag on the shared cell objects, so each call changes the cells;
			// the list is new but its elements are not.
			cell.setFormatted(true);
			list.add(cell);
		}

		return list;
	}
}
