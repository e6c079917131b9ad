/*
 * Represents one table laid over a rectangular block of a worksheet's cells. It keeps the table's
 * row and column bounds, its names, bit-packed options and flags, its columns, an optional auto
 * filter and its style references, and it keeps them in step as the sheet changes. Row and column
 * inserts and deletes arrive through applyChange and applyColumnChange, which shift the bounds,
 * columns and filter. resize rebuilds the column list and header cells, then calls
 * adjustReferences to carry formulas, styles, merges and chart anchors into the new rows. The
 * inner StyleIndexer is built on first use to precompute a grid of per-cell style indices, and the
 * format setters drop it so the next lookup rebuilds it.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import com.belvovio.comparison.internal.sheet.layout.lang.helpers.StringBuilderUtils;
import com.belvovio.comparison.internal.sheet.layout.lang.helpers.StringComparer;
import com.belvovio.comparison.internal.sheet.layout.system.helpers.ColumnNames;
import com.belvovio.comparison.internal.sheet.layout.system.helpers.IntArrays;

/**
 * Every lookup of cells, styles, names or fonts goes through getContext().getOwner(), the
 * worksheet that owns the TableList passed to the constructor, so a table must not outlive or be
 * detached from that list.
 */
public class Table {
	/**
	 * Binding kind; getDataSource returns binding only when this is 3 and binding is an
	 * AnimationParam, and copyFrom relinks binding only for kind 3.
	 */
	int kind = 0;
	Object binding;
	/**
	 * copyFrom shares this map by reference with the source table instead of copying it.
	 */
	HashMap cache;
	/**
	 * copyFrom gives each table its own copy of these bytes, so edits to one table's array do not
	 * reach the other.
	 */
	byte[] data;
	private int sheetIndex;
	private int startRow;
	private int endRow;
	private int startColumn;
	private int endColumn;
	private String tableName;
	private TableColumnCollection columns;
	private final TableList context;
	PivotInfo pivot;
	/**
	 * Bit set read and written by the banding, first/last column, filter button and auto-filter
	 * accessors below; it starts with the bits of 0xDE0000 set and copyFrom takes it over whole.
	 */
	private int options = 0xDE0000;
	/**
	 * Any value above zero makes hasTotalsRow true, and the table's last row, endRow, is then
	 * treated as the totals row by the range, style and containment methods.
	 */
	int totalsRowCount = 0;
	private String styleName;
	private String pivotSourceName;
	private int extraFlags;
	private int sortState;
	private int headerRows;
	private int filterState;
	private int styleIndex = -1;
	private byte[] rawBytes;
	private AutoFilter autoFilter;
	private String displayName;
	private String comment;
	/**
	 * The low four bits back isLocked (1), isHiddenFlag (2), isSummaryFlag (4) and isWrapFlag (8);
	 * the default of 4 sets only the summary bit, so a new table starts with isSummaryFlag true.
	 */
	private byte flagsByte = 4;
	/**
	 * Holds null, an Integer format id or a String format text; resolveFormat, getFormatIdValue
	 * and getFormatText branch on which of the three it is.
	 */
	private Object dataType;
	/**
	 * Indices into the workbook's cell style list, with -1 meaning no style; the matching getters
	 * return null for -1 and the setters store indexOf of the given style.
	 */
	int titleStyleIndex = -1;
	int headerStyleIndex = -1;
	int oddRowStyleIndex = -1;
	int firstColumnStyleIndex = -1;
	int lastColumnStyleIndex = -1;
	int evenRowStyleIndex = -1;
	/**
	 * Names of named styles rather than indices; getHeaderCellStyle and getTotalsCellStyle look
	 * them up by name each time, so a null name means no style.
	 */
	String headerStyleName;
	String totalsStyleName;
	/**
	 * hasHeaderRow treats only the value 1 as a shown header, while StyleIndexer tests for any
	 * value above 0 and applyChangeInternal adds the raw value to startRow.
	 */
	private int headerRowFlag = 1;
	/**
	 * Built lazily by getStyleIndexAt or ensureStyleIndexer and set back to null by the format
	 * setters, so it always reflects the format at the time of its construction.
	 */
	private StyleIndexer styleIndexer = null;
	private String comment1;
	private String comment2;

	int getSheetIndex() {
		return this.sheetIndex;
	}

	/**
	 * Creates a named table whose name and display name both start as the given name. When the
	 * workbook has no default styles, the format starts as the boxed Integer 30 instead of null,
	 * so getFormatIdValue then reports 30 rather than 0.
	 */
	Table(TableList list, String name, int index) {
		this.context = list;
		this.tableName = name;
		this.displayName = name;
		this.sheetIndex = index;
		if (getContext().getOwner().sheets.getDefaultStyles() == null) {
			this.dataType = 30;
		}
		// The column collection is created last, with this table as its owner, so columns added to
		// it can reach the table's bounds.
		this.columns = new TableColumnCollection(this);
	}

	/**
	 * Bare table for loaders or for copyFrom to fill; names stay null and bounds stay zero until
	 * they are set.
	 */
	Table(TableList list) {
		this.context = list;
		this.columns = new TableColumnCollection(this);
	}

	/**
	 * Turns this table into a copy of the given one, possibly from another workbook. Byte data,
	 * the auto filter, pivot info and the columns are rebuilt as new objects owned by this table,
	 * while cache and rawBytes are shared by reference. When copyOptions does not skip tables,
	 * names are taken over only where they do not clash; when it does, the sheet index and both
	 * names are copied outright and the sheet mapping is registered.
	 */
	void copyFrom(Table table, CopyOptions copyOptions) {
		if (!copyOptions.isSkipTables()) {
			boolean nameFound = false;
			boolean displayFound = false;
			// Scans every worksheet of this workbook for a table already using the source's name
			// or display name; the loop stops early only once both clashes have been found.
			for (Iterator<Worksheet> it = getWorkbookData().iterator(); it.hasNext();) {
				Worksheet worksheet = it.next();
				if (worksheet.hasTables()) {
					if (!nameFound && worksheet.tables.findTableByName(table.getTableName()) != null) {
						nameFound = true;
					}
					if (!displayFound && worksheet.tables.findTableByTitle(table.displayName) != null) {
						displayFound = true;
					}
				}
				if (nameFound && displayFound) {
					break;
				}
			}
			// On a clash the name this table already has is kept, so copying a table named T into
			// a workbook that already holds a T leaves this table's own name in place.
			if (nameFound == false) {
				this.tableName = table.tableName;
			}
			if (displayFound == false) {
				this.displayName = table.displayName;
			}
		} else {
			this.sheetIndex = table.sheetIndex;
			// Raises the workbook's maxIndex so it stays at least as large as any sheet index
			// assigned to a table.
			if (this.sheetIndex > getWorkbookData().maxIndex) {
				getWorkbookData().maxIndex = this.sheetIndex;
			}
			this.tableName = table.tableName;
			this.displayName = table.displayName;
			copyOptions.remapSheet(table.getSheetIndex(), getSheetIndex());
		}
		if (table.data != null) {
			// A fresh array of the same length receives every byte, so the two tables never share
			// this buffer.
			this.data = new byte[table.data.length];
			System.arraycopy(table.data, 0, this.data, 0, this.data.length);
		}
		this.cache = table.cache;
		this.startRow = table.startRow;
		this.endRow = table.endRow;
		this.startColumn = table.startColumn;
		this.endColumn = table.endColumn;
		if (table.autoFilter != null) {
			// The filter is created against this table's own worksheet before copying, so its
			// owner is the target sheet and not the source's.
			this.autoFilter = new AutoFilter(getContext().getOwner(), this);
			this.autoFilter.copyFrom(table.autoFilter, copyOptions);
		}
		this.sortState = table.sortState;
		this.headerRows = table.headerRows;
		this.comment = table.comment;
		this.styleIndex = table.styleIndex;
		this.styleName = table.styleName;
		this.kind = table.kind;
		this.pivotSourceName = table.pivotSourceName;
		this.rawBytes = table.rawBytes;
		this.headerRowFlag = table.headerRowFlag;
		this.filterState = table.filterState;
		this.options = table.options;
		this.extraFlags = table.extraFlags;
		this.flagsByte = table.flagsByte;
		this.dataType = table.dataType;
		if (table.pivot != null) {
			this.pivot = new PivotInfo();
			this.pivot.copyFrom(table.pivot, copyOptions);
		}
		// Only when styles are copied and the format is stored as text: if this workbook's font
		// table has no entry under that text, the entry at indexOfFont of it is filled from the
		// source workbook's entry of the same name, when the source has one.
		if (!copyOptions.isSkipStyles() && table.dataType != null && (table.dataType instanceof String)) {
			String st = (String) table.dataType;
			FontTable fontableV2 = getContext().getOwner().sheets.getFontTable();
			if (fontableV2.findFont(st) == null) {
				TextRun3 textRun3 = fontableV2.getFontAt(fontableV2.indexOfFont(st));
				TextRun3 sourceFormat = table.getContext().getOwner().sheets.getFontTable().findFont(st);
				if (sourceFormat != null) {
					textRun3.copyFrom(sourceFormat, copyOptions);
				}
			}
		}
		copyOptions.remapSheet(table.getSheetIndex(), getSheetIndex());
		this.totalsRowCount = table.totalsRowCount;
		// A new collection owned by this table replaces the old one before copying, so the copied
		// columns belong to this table and not to the source.
		this.columns = new TableColumnCollection(this);
		this.columns.copyFrom(table.getColumns(), copyOptions);
		// With styles and tables both copied, styles are resolved through the getters on the
		// source and the setters here, which store indexOf in this workbook's style list and
		// import missing named styles; otherwise the raw indices and names are copied unchanged,
		// which assumes both tables use the same style lists.
		if (!copyOptions.isSkipStyles() && !copyOptions.isSkipTables()) {
			setTitleStyle(table.getTitleStyle());
			setHeaderStyle(table.getHeaderStyle());
			setOddRowStyle(table.getOddRowStyle());
			setFirstColumnStyle(table.getFirstColumnStyle());
			setLastColumnStyle(table.getLastColumnStyle());
			setEvenRowStyle(table.getEvenRowStyle());
			if (table.headerStyleName != null) {
				setHeaderCellStyle(table.getHeaderCellStyle());
			}
			if (table.totalsStyleName != null) {
				setTotalsCellStyle(table.getTotalsCellStyle());
			}
		} else {
			this.titleStyleIndex = table.titleStyleIndex;
			this.headerStyleIndex = table.headerStyleIndex;
			this.oddRowStyleIndex = table.oddRowStyleIndex;
			this.firstColumnStyleIndex = table.firstColumnStyleIndex;
			this.lastColumnStyleIndex = table.lastColumnStyleIndex;
			this.evenRowStyleIndex = table.evenRowStyleIndex;
			this.headerStyleName = table.headerStyleName;
			this.totalsStyleName = table.totalsStyleName;
		}
		// A bound table is relinked to the animation of the same name in this worksheet, and that
		// animation's table pointer is set back to this table; when no animation of that name
		// exists here, binding is left as it was.
		if (table.kind == 3 && getContext().getOwner().animations != null) {
			AnimationParam animationParam = (AnimationParam) table.binding;
			if (animationParam != null) {
				AnimationParam localParam = getContext().getOwner().animations
						.findAnimation(animationParam.getName());
				if (localParam != null) {
					this.binding = localParam;
					localParam.table = this;
				}
			}
		}
	}

	/**
	 * Looks the style up by name among the workbook's named styles on every call; returns null
	 * while no header style name is set.
	 */
	CellStyle getHeaderCellStyle() {
		if (this.headerStyleName == null) {
			return null;
		}
		return getWorkbookData().getNamedStyles().findNamedStyle(this.headerStyleName);
	}

	/**
	 * Passing null clears the name; otherwise the style is registered in this workbook if needed
	 * and only its name is kept.
	 */
	void setHeaderCellStyle(CellStyle style) {
		if (style == null) {
			this.headerStyleName = null;
		} else {
			this.headerStyleName = registerStyleName(style);
		}
	}

	CellStyle getTotalsCellStyle() {
		if (this.totalsStyleName == null) {
			return null;
		}
		return getWorkbookData().getNamedStyles().findNamedStyle(this.totalsStyleName);
	}

	/**
	 * Same contract as setHeaderCellStyle, but for the totals row's named style.
	 */
	void setTotalsCellStyle(CellStyle style) {
		if (style == null) {
			this.totalsStyleName = null;
		} else {
			this.totalsStyleName = registerStyleName(style);
		}
	}

	/**
	 * Returns the style's name. When the style belongs to another workbook and no named style of
	 * that name exists here, a CellStyle bound to this workbook is built, filled by importFrom and
	 * given the same name, so later lookups by name can find it.
	 */
	private String registerStyleName(CellStyle style) {
		String name = style.getName();
		if (style.getOwner() != getWorkbookData()) {
			if (getWorkbookData().getNamedStyles().indexOfNamedStyle(name) == -1) {
				CellStyle member = new CellStyle(getWorkbookData());
				member.importFrom(style, null);
				member.setName(style.getName());
			}
		}
		return name;
	}

	/**
	 * Shorthand for the owning worksheet's SheetCollection, used throughout for named styles,
	 * table names and the maximum sheet index.
	 */
	SheetCollection getWorkbookData() {
		return getContext().getOwner().sheets;
	}

	/**
	 * Gets the start row index.
	 */
	public int getStartRow() {
		return this.startRow;
	}

	/**
	 * The raw bound setters only store the value; they do not touch the columns, the auto filter
	 * or formula references, so callers must keep all four bounds consistent themselves.
	 */
	void setStartRow(int value) {
		this.startRow = value;
	}

	/**
	 * Gets the start column index.
	 */
	public int getStartColumn() {
		return this.startColumn;
	}

	void setStartColumn(int value) {
		this.startColumn = value;
	}

	/**
	 * Gets the end row index.
	 */
	public int getEndRow() {
		return this.endRow;
	}

	void setEndRow(int value) {
		this.endRow = value;
	}

	/**
	 * Gets the end column index.
	 */
	public int getEndColumn() {
		return this.endColumn;
	}

	void setEndColumn(int value) {
		this.endColumn = value;
	}

	/**
	 * Returns a collection of all columns of this list object.
	 */
	public TableColumnCollection getColumns() {
		return this.columns;
	}

	/**
	 * Fills the rows added below the table and stretches shapes that ended on its old last row.
	 * row is the first row past the old bounds, so row-1 is the old last row. When insert is true
	 * and a totals row exists, its cells move from row-1 to the new endRow and the body fill stops
	 * one row earlier. Each column with a formula, a style index or header text then gives new
	 * cells a style copied from a source row and, if it has compiled bytes, a fresh formula or
	 * value.
	 */
	private void adjustReferences(int row, boolean insert, boolean updateStyles) {
		Worksheet worksheet = getContext().getOwner();
		CellsHolder cellsHolder = getContext().getOwner().getCells();
		if (insert) {
			// Local copies because the totals branch shortens the fill range and moves the style
			// source row up, while this.endRow itself has already been set by resize.
			int endRow = this.endRow;
			int sourceRow = row - 1;
			// Worked example: old rows 2..6 with totals at 6, resized to end at 9, so row is 7.
			// The totals cells move from 6 to 9, the fill below ends at 8, and the style source
			// becomes row 5.
			if (this.totalsRowCount > 0) {
				RowData sourceCells = cellsHolder.getRows().getRow(sourceRow);
				RowData targetCells = cellsHolder.getRows().getRow(endRow);
				for (int i = this.startColumn; i <= this.endColumn; i++) {
					Cell cell = sourceCells.findCell(i, true, false);
					if (cell != null) {
						targetCells.getOrCreateCell(i).copyFrom(cell);
						sourceCells.markChanged();
						// The old totals position is cleared and its style reset to -1 so it
						// becomes a plain body row ready to receive the column formulas and
						// styles.
						cell.clear();
						cell.setStyleIndex(-1);
						targetCells.markChanged();
					}
				}
				endRow--;
				sourceRow--;
			}
			// Flags passed to StyleMerger when a column style is merged into a cell that already
			// carries a style of its own.
			FormatFlags formatFlags = new FormatFlags();
			formatFlags.setFlagA(true);
			formatFlags.setFlagB(true);
			formatFlags.setFlagC(true);
			boolean hasColumnData = false;
			BiffWriter writer = worksheet.getBiffContext().createBiffWriter();
			// With row 0 there is no row above the table to copy from, so only merges and chart
			// anchors are adjusted.
			if (row != 0) {
				// First body row: startRow, plus one when the header row is shown.
				int index = getStartRow() + (hasHeaderRow() ? 1 : 0);
				// With updateStyles the first body row supplies the styles; otherwise the row just
				// above the new block does.
				RowData styleSourceRow = cellsHolder.getRows().getRow(updateStyles ? index : sourceRow);
				int[] columnStyles = new int[getColumns().getCount()];
				for (int j = 0; j < getColumns().getCount(); j++) {
					TableColumn column = getColumns().getColumn(j);
					String formula = column.getFormula();
					if (formula != null) {
						// A column formula is compiled into rawBytes the first time it is needed,
						// so later rows can copy the bytes without parsing again.
						if (column.rawBytes == null) {
							column.compileFormula(formula);
						}
						hasColumnData = true;
					}
					// The entry stays -1 unless the source cell has a style index above 0 other
					// than 15; -1 means the cell's own style is left alone below.
					columnStyles[j] = -1;
					if ((column.styleIndex != -1) || (!StringComparer.isBlank(column.headerText))) {
						Cell headerCell = styleSourceRow.findCell(j + this.startColumn, true, false);
						if ((headerCell != null) && (headerCell.getStyleIndex() != 15) && (headerCell.getStyleIndex() > 0)) {
							columnStyles[j] = headerCell.getStyleIndex();
							boolean styled = true;
						}
						hasColumnData = true;
					}
				}
				if (hasColumnData) {
					// Starting row: the first body row with updateStyles, row-1 when a totals row
					// was just moved out of it, else row itself; in the example above the fill
					// runs from 6 to 8.
					for (int k = updateStyles ? index : ((this.totalsRowCount > 0) ? (row - 1) : row); k <= endRow; k++) {
						RowData rowData = cellsHolder.getRows().getRow(k);
						for (int m = 0; m < columnStyles.length; m++) {
							TableColumn column = getColumns().getColumn(m);
							// A column with neither compiled bytes nor a style has nothing to
							// contribute, so no cell is created for it.
							if ((column.rawBytes == null) && (columnStyles[m] < 0)) {
								continue;
							}
							Cell target = rowData.getOrCreateCell(m + this.startColumn);
							// Only cells whose value kind is 0 receive the column formula, so
							// cells that already hold a value keep it.
							if ((target.valueInfo.kind == 0) && (column.rawBytes != null)) {
								Object pending = null;
								// Each cell gets its own copy of the compiled bytes, because the
								// writer rewrites them in place for that cell's position.
								byte[] buffer = new byte[column.rawBytes.length];
								System.arraycopy(column.rawBytes, 0, buffer, 0, buffer.length);
								writer.load(buffer, 0, -1);
								// The writer is given the distance from the first body row, so
								// relative references in the column formula shift with each row.
								BiffCellWriter.writeCell(writer, rowData.getIndex() - index, 0, rowData.getIndex(),
										target.getColumn(), null);
								CellValueHolder holder;
								// A formula column yields a single-cell FormulaCell marked as an
								// array whose header comes from encodeRefHeader and the writer's
								// offset; any other column stores the bytes in a plain value
								// holder.
								if (column.hasFormula()) {
									FormulaCell formulaCell = new FormulaCell(
											target.getRow(), target.getColumn(), Box.of(target.getRow(),
													target.getColumn(), target.getRow(), target.getColumn()),
											buffer);
									formulaCell.data = FormulaParser.encodeRefHeader(target.getRow(), target.getColumn(),
											writer.getOffset(), (byte) 1);
									holder = formulaCell;
									formulaCell.setArray(true);
								} else {
									holder = new CellValueHolder(target.getRow(), target.getColumn());
									holder.data = buffer;
								}
								target.setValueHolder(holder);
							}
							int styleIndex = columnStyles[m];
							// A cell with no style (below 0) or index 15 takes the column style
							// directly; a cell with another style keeps it, with the column's
							// named style merged in and written back.
							if ((target.getStyleIndex() == 15) || (target.getStyleIndex() < 0)) {
								target.setStyleIndex(styleIndex);
							} else if (styleIndex != -1) {
								CellStyle style = getWorkbookData().getNamedStyles().namedStyleAt(styleIndex);
								CellStyle targetStyle = target.getStyle();
								StyleMerger.merge(style, targetStyle, formatFlags);
								target.setStyle(targetStyle, false);
							}
						}
					}
				}
			}
		}
		// Any merge area whose bottom row was the old last row and whose columns lie inside the
		// table is stretched down to the new endRow; only the first such area of each region
		// changes. This runs whether or not insert is set.
		if (worksheet.hasMerges()) {
			Iterator<MergeRegion> iterator = worksheet.mergeRegions.iterator();
			while (iterator.hasNext()) {
				MergeRegion mergeRegion = iterator.next();
				for (int k = 0; k < mergeRegion.areas.size(); k++) {
					Box box = mergeRegion.areas.get(k);
					if ((box.row2 == (row - 1)) && ((box.col1 >= this.startColumn) && (box.col2 <= this.endColumn))) {
						box.row2 = this.endRow;
						mergeRegion.areas.set(k, box);
						break;
					}
				}
			}
		}
		// Chart anchors get the same treatment as merge areas: the first anchor per object that
		// ended on the old last row inside the table's columns is stretched to endRow.
		for (int k = 0; k < worksheet.objects.getCount(); k++) {
			ChartObject chartObject = worksheet.objects.getItem(k);
			for (int n = 0; n < chartObject.anchors.size(); n++) {
				Box anchor = chartObject.anchors.get(n);
				if ((anchor.row2 == (row - 1)) && ((anchor.col1 >= this.startColumn) && (anchor.col2 <= this.endColumn))) {
					anchor.row2 = this.endRow;
					chartObject.anchors.set(n, anchor);
					break;
				}
			}
		}
	}

	/**
	 * Moves the table to new bounds and rebuilds its column list. It does anything only when a
	 * bound changes or rowsOnly is false. When the top row stays, formula references to the body
	 * in every worksheet are shifted by the change in height. Columns still inside the old span
	 * keep their TableColumn objects by position; others get new unique names. New rows are then
	 * filled through adjustReferences, references may be rewritten by a visitor, and the bound
	 * name's formula is refreshed.
	 */
	void resize(int firstRow, int firstColumn, int lastRow, int lastColumn, ResizeInfo info) {
		boolean rowsOnly = info.rowsOnly;
		if ((((this.startRow != firstRow) || (this.startColumn != firstColumn)) || (this.endRow != lastRow))
				|| (((this.endColumn != lastColumn) || !rowsOnly))) {
			Box oldBox = new Box();
			oldBox.row1 = this.startRow;
			oldBox.col1 = this.startColumn;
			oldBox.row2 = this.endRow;
			oldBox.col2 = this.endColumn;
			Worksheet worksheet = getContext().getOwner();
			CellsHolder cellsHolder = worksheet.getCells();
			SheetCollection sheets = worksheet.sheets;
			if (this.startRow == firstRow) {
				int tableRefId = sheets.getTableRegistry().getRefIndex(sheets.getBookCode(), worksheet.getIndex());
				// Body rows only: the header row and the totals row are excluded from the range
				// whose references are shifted.
				int fromRow = hasHeaderRow() ? this.startRow + 1 : this.startRow;
				int toRow = hasTotalsRow() ? (this.endRow - 1) : this.endRow;
				// Growth in height; for example old rows 2..6 resized to 2..9 give (9-2)-(6-2) =
				// 3.
				int deltaRow = (lastRow - firstRow) - (this.endRow - this.startRow);
				for (Iterator<Worksheet> iterator = sheets.iterator(); iterator.hasNext();) {
					Worksheet other = iterator.next();
					for (Iterator<RefAdjuster> refs = other.formulaRefs.iterator(); refs.hasNext();) {
						RefAdjuster refAdjuster = refs.next();
						refAdjuster.adjustRef(worksheet, tableRefId, fromRow, this.startColumn, toRow, this.endColumn,
								deltaRow);
					}
				}
			}
			this.startRow = firstRow;
			this.startColumn = firstColumn;
			// When not rowsOnly and a header is shown, endRow gets one extra row to match the
			// header cells inserted below; for example lastRow 9 becomes endRow 10.
			this.endRow = lastRow + ((rowsOnly || !hasHeaderRow()) ? 0 : 1);
			this.endColumn = lastColumn;
			if (hasAutoFilterRows()) {
				getOrCreateAutoFilter().resizeRange(firstRow, firstColumn, lastRow, lastColumn, false, false);
			}
			// When the old and new column spans share no column, oldColumns stays null; no new
			// column index can then fall inside the old span, so it is never read.
			boolean disjoint = (oldBox.col2 < firstColumn) || (oldBox.col1 > lastColumn);
			TableColumn[] oldColumns = null;
			// New columns get ordinals above every existing one; ordinals 1, 2 and 5 make the next
			// new column 6.
			int ordinal = 1;
			if (!disjoint) {
				oldColumns = new TableColumn[this.columns.getCount()];
				for (int i = 0; i < this.columns.getCount(); i++) {
					oldColumns[i] = this.columns.getColumn(i);
					if (ordinal <= oldColumns[i].ordinal) {
						ordinal = oldColumns[i].ordinal + 1;
					}
				}
			}
			this.columns.clear();
			// insertCells is applied over the new box before header names are written into
			// startRow.
			if (!rowsOnly && hasHeaderRow()) {
				Box insertBox = new Box();
				insertBox.row1 = firstRow;
				insertBox.col1 = firstColumn;
				insertBox.row2 = lastRow;
				insertBox.col2 = lastColumn;
				cellsHolder.insertCells(insertBox, 1, 0, false);
			}
			for (int j = 1; j <= ((this.endColumn - this.startColumn) + 1); j++) {
				boolean newPlaceholder = false;
				String str = null;
				int columnIndex = (j + this.startColumn) - 1;
				Cell cell = cellsHolder.cellAt(this.startRow, columnIndex, false);
				// rowsOnly keeps the header text already in the sheet: a blank cell gets a
				// generated unique name, text matching a column already added is trimmed and made
				// unique, and other text is written back unchanged.
				if (rowsOnly) {
					String text = cell.getText();
					if ("".equals(text)) {
						str = uniqueColumnName("Column" + ColumnNames.toColumnLetters(j));
						cell.setStringValue(str);
					} else if (this.columns.findColumn(text) != null) {
						str = uniqueColumnName(text.trim());
						cell.setStringValue(str);
					} else {
						cell.setStringValue(text);
					}
				} else {
					// A structural resize always generates a name; it is written into the cell
					// only when a header row is shown, otherwise the column is a placeholder and
					// the cell's style is left untouched.
					str = uniqueColumnName("Column" + ColumnNames.toColumnLetters(j));
					if (hasHeaderRow()) {
						cell.setStringValue(str);
					} else {
						newPlaceholder = true;
					}
				}
				// Header cells get a style with locked protection, set through getOrCreateStyle
				// and written back.
				if (!newPlaceholder) {
					CellStyle style = cell.getOrCreateStyle();
					style.getProtection().setLocked(true);
					cell.setStyle(style);
				}
				TableColumn column;
				// Reuse is by offset into the old span; with old columns 3..5 and new ones 2..5,
				// column 2 is new and columns 3, 4 and 5 reuse old entries 0, 1 and 2.
				if ((columnIndex >= oldBox.col1) && (columnIndex <= oldBox.col2)) {
					column = oldColumns[columnIndex - oldBox.col1];
				} else {
					column = new TableColumn(this.columns, str, ordinal);
					ordinal++;
				}
				this.columns.add(column);
			}
			// insert is true only when the table grew downward past its old last row, which is
			// when the totals row has to move.
			adjustReferences(oldBox.row2 + 1, lastRow > oldBox.row2, info.updateStyles);
			// The visitor runs only when moveCells is set and the left edge moved left, so cell
			// references are rewritten against the old box.
			if (info.moveCells && (oldBox.col1 > this.startColumn)) {
				Worksheet owner = getContext().getOwner();
				BiffContext biffContext = owner.sheets.getBiffContext();
				TableUpdateVisitor visitor = new TableUpdateVisitor(biffContext.createBiffWriter(),
						new FormulaParser(biffContext, 0, false, biffContext.getSaveFormat()), owner, oldBox, this);
				biffContext.acceptVisitor(visitor);
			}
			refreshHeaderCell();
		}
	}

	/**
	 * Rewrites the workbook name bound to the data source so its formula covers the current range.
	 * The name is looked up in this sheet's scope, first by the data source's name and then by its
	 * base name; without a non-blank data source name or a matching workbook name nothing changes.
	 */
	private void refreshHeaderCell() {
		String str;
		Worksheet worksheet = getContext().getOwner();
		SheetCollection sheets = worksheet.sheets;
		AnimationParam dataSource = getDataSource();
		if ((dataSource != null) && !StringComparer.isBlank(dataSource.getName())) {
			int sheetIndex = worksheet.getIndex();
			int nameIndex = sheets.names.indexOfName(dataSource.getName(), sheetIndex, true);
			if (nameIndex == -1) {
				nameIndex = sheets.names.indexOfName(dataSource.getBaseName(), sheetIndex, true);
			}
			if (nameIndex != -1) {
				NameItem item = sheets.names.getNameAt(nameIndex);
				CellRange cellRange = new CellRange(getRangeRef(), worksheet.getCells());
				str = cellRange.getFormula();
				item.setFormula(str);
			}
		}
	}

	/**
	 * Replaces the bounds, the auto filter range and the whole column list at once. With hasHeader
	 * the header names come from the cells in startRow; without it, endRow gets one extra row,
	 * cells are inserted across the first row, and every header is generated as "Column" plus
	 * letters. Each header cell is locked, and column ordinals here are the zero-based positions.
	 */
	void reset(int firstRow, int firstColumn, int lastRow, int lastColumn, boolean hasHeader) {
		this.startRow = firstRow;
		this.startColumn = firstColumn;
		this.endRow = lastRow + (hasHeader ? 0 : 1);
		this.endColumn = lastColumn;
		getOrCreateAutoFilter().resizeRange(firstRow, firstColumn, lastRow, lastColumn, false, false);
		this.columns = new TableColumnCollection(this);
		CellsHolder cellsHolder = getContext().getOwner().getCells();
		if (!hasHeader) {
			Box box = new Box();
			box.row1 = firstRow;
			box.col1 = firstColumn;
			box.row2 = firstRow;
			box.col2 = lastColumn;
			cellsHolder.insertCells(box, 1, 0, false);
		}
		// Names seen so far in this call; it is checked instead of the column collection, which
		// starts empty here.
		HashMap hashMap = new HashMap();
		int suffix = 1;
		for (int i = 1; i <= ((this.endColumn - this.startColumn) + 1); i++) {
			String str;
			Cell cell = cellsHolder.cellAt(this.startRow, (i + this.startColumn) - 1, false);
			if (hasHeader) {
				// A blank header cell gets "Column" plus the letters of its one-based position.
				if ("".equals(cell.getText())) {
					str = "Column" + ColumnNames.toColumnLetters(i);
				} else {
					str = cell.getText();
				}
				// On a duplicate the text is trimmed, replaced by the letters of the next suffix
				// if it is then blank, and extended with further suffix letters while it still
				// clashes. The letters accumulate and suffix is shared across the whole loop, so a
				// later duplicate starts at a higher suffix.
				if (hashMap.get(str) != null) {
					str = str.trim();
					if (StringComparer.isBlank(str)) {
						suffix++;
						str = ColumnNames.toColumnLetters(suffix);
					}
					while (hashMap.get(str) != null) {
						suffix++;
						str = str + ColumnNames.toColumnLetters(suffix);
					}
				}
				hashMap.put(str, str);
				cell.setStringValue(str);
			} else {
				str = "Column" + ColumnNames.toColumnLetters(i);
				cell.setStringValue(str);
			}
			CellStyle style = cell.getOrCreateStyle();
			style.getProtection().setLocked(true);
			cell.setStyle(style);
			TableColumn column = new TableColumn(this.columns, str, i - 1);
			this.columns.add(column);
		}
	}

	/**
	 * True if the table shows header row. Default is True.
	 */
	public boolean hasHeaderRow() {
		// Only the value 1 counts as a shown header; 0 or any other value makes this false.
		return getHeaderRowFlag() == 1;
	}

	/**
	 * Displays or hides the optional total row. Default is False.
	 */
	public boolean hasTotalsRow() {
		// The totals row, when present, is always the table's last row, endRow.
		return this.totalsRowCount > 0;
	}

	/**
	 * Brings column names and header cells into agreement, column by column against the cells of
	 * startRow; it does nothing without a shown header or a stored header row. Missing cells are
	 * created holding the column name. Type 1 cells get the column name back only with
	 * importHeaders; type 8 cells rename the column unless blank, or longer than 255 characters
	 * with correct set; other types are converted to text and rename the column. Totals-row text
	 * is then pulled into each column's pendingValue.
	 */
	void syncColumnNames(boolean importHeaders, boolean correct) {
		if (hasHeaderRow() == false) {
			return;
		}
		CellsHolder cellsHolder = getContext().getOwner().getCells();
		RowData row = cellsHolder.getRow(this.startRow);
		if (row == null) {
			return;
		}
		HashMap map = new HashMap();
		for (int i = 0; i < this.columns.getCount(); i++) {
			String text;
			TableColumn column = this.columns.getColumn(i);
			Cell cell = row.getCellOrNull(this.startColumn + i);
			if (cell == null) {
				cell = row.getOrCreateCell(this.startColumn + i);
				cell.setStringValue(column.getName());
			}
			switch (cell.getType()) {
				case 1:
					if (importHeaders) {
						text = column.getName();
						if (StringComparer.isBlank(text)) {
							// A blank column name becomes "Column" plus the one-based position,
							// for example "Column3" for the third column.
							text = "Column" + (i + 1);
							column.rename(text);
						}
						cell.setStringValue(text);
					}
					break;
				case 8:
					text = cell.getText();
					if (StringComparer.isBlank(text)) {
						cell.setStringValue(column.getName());
					} else {
						// With correct set, text over 255 characters leaves the column's name
						// unchanged.
						if ((text.length() > 0xff) && correct) {
							break;
						}
						column.rename(text);
					}
					break;
				default:
					text = cell.getTextOr(0);
					cell.setStringValue(text);
					column.rename(text);
					break;
			}
			// map holds names already seen in this pass; a repeat is trimmed and made unique
			// against the column collection, and the header cell is rewritten to match.
			if (map.get(column.name) != null) {
				column.name = uniqueColumnName(column.name.trim());
				cell.setStringValue(column.name);
			}
			map.put(column.name, column.name);
			// For a column with a non-blank pendingValue and no cellObject, a non-formula totals
			// cell whose text differs replaces pendingValue, and the cell is rewritten as a string
			// unless it is type 8.
			if (hasTotalsRow() && !StringComparer.isBlank(column.pendingValue) && (column.cellObject == null)) {
				Cell totalsCell = cellsHolder.findCell(this.endRow, this.startColumn + i);
				String stringValue = (totalsCell == null) ? null : totalsCell.getStringValue();
				if ((totalsCell != null) && !totalsCell.isFormula()
						&& !StringComparer.same(stringValue, column.pendingValue)) {
					column.pendingValue = stringValue;
					if (totalsCell.getType() != 8) {
						totalsCell.setStringValue(column.pendingValue);
					}
				}
			}
		}
	}

	/**
	 * Applies an insert (count > 0) or delete (count < 0) of columns at column. It acts only when
	 * column is at or left of endColumn and the change spans whole rows (fromRow <= -1) or covers
	 * startRow..endRow. It returns true only when RangeUtil.shift flags the whole table as
	 * removed; otherwise, after updating columns, bounds and the auto filter, it returns false.
	 */
	boolean applyColumnChange(int column, int count, int fromRow, int toRow, RangeChange rangeChange) {
		if ((column <= this.endColumn) && ((fromRow <= -1) || ((fromRow <= this.startRow) && (toRow >= this.endRow)))) {
			int index;
			Box box = new Box();
			box.col1 = this.startColumn;
			box.col2 = this.endColumn;
			box.row1 = this.startRow;
			box.row2 = this.endRow;
			boolean[] flagArray = new boolean[] { false };
			Box shifted = RangeUtil.shift(box, column, count, flagArray);
			if (flagArray[0]) {
				return true;
			}
			AnimationParam dataSource = getDataSource();
			if (count < 0) {
				// Last deleted column; deleting three columns from 4 gives 4 + 3 - 1 = 6.
				index = ((column - count) - 1);
				if (index >= this.startColumn) {
					int removeCount;
					// A delete starting left of the table removes as many leading columns as it
					// overlaps; startColumn 5 with columns 3..6 deleted removes 6 - 5 + 1 = 2
					// columns from the front.
					if (column < this.startColumn) {
						removeCount = (index - this.startColumn) + 1;
						for (int j = 0; j < removeCount; j++) {
							this.columns.removeAt(0);
						}
					} else if (column <= this.endColumn) {
						int removeIndex = column - this.startColumn;
						// A delete inside the table removes -count columns at the same position
						// when it ends before endColumn; otherwise it removes everything from
						// column through endColumn.
						if (index < this.endColumn) {
							for (removeCount = 0; removeCount < -count; removeCount++) {
								this.columns.removeAt(removeIndex);
							}
						} else {
							removeCount = (this.endColumn - column) + 1;
							for (int k = 0; k < removeCount; k++) {
								this.columns.removeAt(removeIndex);
							}
						}
					}
				}
			} else if ((column > this.startColumn) && (column <= this.endColumn)) {
				int position = column - this.startColumn;
				int columnCount = getColumns().getCount();
				int ordinal = getColumns().nextOrdinal();
				index = -1;
				if (dataSource != null) {
					index = dataSource.nextId;
				}
				for (int m = 0; m < count; m++) {
					String str;
					// New names come from "Column" plus the letters of the column count plus m
					// plus 1, then uniqueColumnName resolves clashes.
					TableColumn newColumn = new TableColumn(getColumns(), str = uniqueColumnName(
							"Column" + ColumnNames.toColumnLetters((m + columnCount) + 1)), ordinal);
					this.columns.insert(position + m, newColumn);
					newColumn.setName(str);
					ordinal++;
					// With a data source, each new column takes the next entry id as its style
					// index, gets letters of its ordinal, and a matching RowEntry is inserted at
					// the same position, with nextId advanced.
					if (index != -1) {
						newColumn.setStyleIndex(index);
						newColumn.setLetter(ColumnNames.toColumnLetters(ordinal));
						RowEntry entry = new RowEntry();
						entry.id = index;
						entry.name = str;
						entry.position = ordinal;
						entry.setFlag(false);
						dataSource.getEntries().add(position, entry);
						dataSource.nextId++;
						index++;
					}
				}
			}
			// Bounds are taken from the shifted box only after the column list is updated, because
			// the removal and insertion positions above are computed from the old bounds.
			this.startRow = shifted.row1;
			this.startColumn = shifted.col1;
			this.endRow = shifted.row2;
			this.endColumn = shifted.col2;
			if (this.autoFilter != null) {
				boolean[] filterRemoved = new boolean[] { false };
				// The auto filter range is shifted in place with the same change; when the shift
				// flags it as removed the filter is dropped, otherwise its columns are shifted
				// too.
				RangeUtil.shift(this.autoFilter.range, column, count, filterRemoved);
				if (filterRemoved[0]) {
					this.autoFilter = null;
				} else {
					this.autoFilter.applyShift(column, count);
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Returns str when no column has that name; otherwise appends the letters of 2, 3 and so on to
	 * the original str until one is free, so "Qty" tries "Qty" plus letters(2), then letters(3). A
	 * blank str starts from the candidate "2" instead.
	 */
	String uniqueColumnName(String str) {
		String candidate = str;
		int index = 2;
		if (StringComparer.isBlank(candidate)) {
			candidate = "" + index;
			index++;
		}
		while (this.columns.findColumn(candidate) != null) {
			candidate = str + ColumnNames.toColumnLetters(index);
			index++;
		}
		return candidate;
	}

	/**
	 * True when the box lies wholly below the table or left or right of its columns, or when it
	 * covers every table column and any of these holds: no header is shown, delta is at least 0,
	 * the box starts at or above startRow, or its start moved by delta stays below startRow.
	 */
	boolean isAffectedByRowChange(Box box, int delta) {
		return (box.row1 > this.endRow) || (box.col2 < this.startColumn) || (box.col1 > this.endColumn)
				|| ((box.col1 <= this.startColumn) && (box.col2 >= this.endColumn) && (!hasHeaderRow() || (delta >= 0)
						|| (box.row1 <= this.startRow) || ((box.row1 + delta) > this.startRow)));
	}

	/**
	 * True when the box starts right of the table, ends above it, starts below it, or spans every
	 * table row from startRow to endRow.
	 */
	boolean isOutside(Box box, int delta) {
		return ((box.col1 > this.endColumn) || (box.row2 < this.startRow)) || ((box.row1 > this.endRow) || ((box.row1 <= this
				.startRow) && (box.row2 >= this.endRow)));
	}

	boolean overlaps(Box box) {
		int startRow = getStartRow();
		int startColumn = getStartColumn();
		int endRow = getEndRow();
		int endColumn = getEndColumn();
		// Builds a box from the current bounds for each call and defers the test to Box.overlaps.
		boolean overlapping = box.overlaps(Box.of(startRow, startColumn, endRow, endColumn));
		return overlapping;
	}

	/**
	 * Applies a row insert or delete and passes on true, which means the table was removed. When
	 * the range changed, the bound name's formula is rewritten to match.
	 */
	boolean applyChange(int row, int count, int fromColumn, int toColumn, RangeChange rangeChange) {
		Box rangeRef = getRangeRef();
		if (applyChangeInternal(row, count, fromColumn, toColumn, rangeChange)) {
			return true;
		}
		if (!RangeUtil.equal(getRangeRef(), rangeRef)) {
			refreshHeaderCell();
		}
		return false;
	}

	private boolean applyChangeInternal(int row, int count, int fromColumn, int toColumn, RangeChange rangeChange) {
		// A change limited to a column span that does not cover every table column leaves the
		// table untouched.
		if ((fromColumn > -1) && ((fromColumn > this.startColumn) || (toColumn < this.endColumn))) {
			return false;
		}
		// A change below the table only matters right after endRow with a non-negative
		// rangeChange.delta; endRow then grows by count minus delta, so endRow 10, row 11, count 3
		// and delta 0 give 13.
		if (row > this.endRow) {
			if (((this.endRow + 1) == row) && (rangeChange != null)
					&& ((rangeChange.delta >= 0))) {
				this.endRow += count - rangeChange.delta;
			}
			return false;
		}
		Box box = new Box();
		box.col1 = this.startColumn;
		box.col2 = this.endColumn;
		box.row1 = this.startRow;
		box.row2 = this.endRow;
		if (row > box.row2) {
			return false;
		}
		boolean[] flagArray = new boolean[] { false };
		// RangeUtil.adjust sets the flag when the change removes the whole table, which is
		// reported to the caller as true.
		Box adjusted = RangeUtil.adjust(box, row, count, flagArray);
		if (flagArray[0]) {
			return true;
		}
		// When a delete leaves a single row and a header is shown, the bottom is pushed down one
		// row so the table keeps a row below its header; rows 4..4 become 4..5.
		if ((count < 0) && ((((adjusted.row1) == adjusted.row2) && hasHeaderRow()))) {
			adjusted.row2++;
		}
		// First body row, read before the bounds change, so the body test below uses the table's
		// old position.
		int headerRowOffset = getColumns().getOwner().getStartRow() + getColumns().getOwner().getHeaderRowFlag();
		int oldEndRow = this.endRow;
		this.startRow = adjusted.row1;
		this.startColumn = adjusted.col1;
		this.endRow = adjusted.row2;
		this.endColumn = adjusted.col2;
		// Columns are told the change lies outside the body for any delete, and for inserts above
		// the first body row or below the old last row.
		boolean outsideBody = (count <= 0) || (headerRowOffset > row) || (oldEndRow < row);
		for (int k = 0; k < this.columns.getCount(); k++) {
			TableColumn column = this.columns.getColumn(k);
			column.adjust(row, count, outsideBody);
		}
		if (this.autoFilter != null) {
			this.autoFilter.applyRowChange(row, count);
		}
		return false;
	}

	String getTableName() {
		return this.tableName;
	}

	TableList getContext() {
		return this.context;
	}

	/**
	 * Gets the data source for this table, or null if the table is not bound to
	 * one.
	 */
	public AnimationParam getDataSource() {
		// Returns null unless the binding kind is 3 and the binding is an AnimationParam.
		if ((this.kind == 3) && ((this.binding != null) && (this.binding instanceof AnimationParam))) {
			return (AnimationParam) this.binding;
		}
		return null;
	}

	/**
	 * Gets the data source kind of the table.
	 */
	public int getBindingKind() {
		return this.kind;
	}

	int getOptions() {
		return this.options;
	}

	void setOptions(int value) {
		this.options = value;
	}

	/**
	 * Returns whether rows show banding.
	 */
	boolean isBandedRows() {
		return (this.options & 0x10) != 0;
	}

	/**
	 * Bit 0x10 of options.
	 */
	void setBandedRows(boolean bandedRows) {
		if (bandedRows) {
			this.options |= 0x10;
		} else {
			// -17 is ~0x10, so only that bit is cleared.
			this.options &= -17;
		}
	}

	/**
	 * Returns whether columns show banding.
	 */
	boolean isBandedColumns() {
		return (this.options & 0x40) != 0;
	}

	void setBandedColumns(boolean bandedColumns) {
		if (bandedColumns) {
			this.options |= 0x40;
		} else {
			// -65 is ~0x40, so only that bit is cleared.
			this.options &= -65;
		}
	}

	/**
	 * Returns whether the first column displays special formatting.
	 */
	boolean isFirstColumn() {
		return (this.options & 0x200) != 0;
	}

	void setFirstColumn(boolean firstColumn) {
		if (firstColumn) {
			this.options |= 0x200;
		} else {
			// -513 is ~0x200, so only that bit is cleared.
			this.options &= -513;
		}
	}

	/**
	 * Returns whether the last column displays special formatting.
	 */
	boolean isLastColumn() {
		return (this.options & 0x4000) != 0;
	}

	boolean isFilterButton() {
		return (this.options & 0x100000) != 0;
	}

	boolean isAutoFilterFlag() {
		return (this.options & 0x1000000) != 0;
	}

	void setAutoFilterFlag(boolean autoFilterFlag) {
		if (autoFilterFlag) {
			this.options |= 0x1000000;
		} else {
			// -16777217 is ~0x1000000, so only that bit is cleared.
			this.options &= -16777217;
		}
	}

	void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	void setPivotSourceName(String pivotSourceName) {
		this.pivotSourceName = pivotSourceName;
	}

	void setExtraFlags(int extraFlags) {
		this.extraFlags = extraFlags;
	}

	void setSortState(int sortState) {
		this.sortState = sortState;
	}

	void setHeaderRows(int headerRows) {
		this.headerRows = headerRows;
	}

	void setFilterState(int filterState) {
		this.filterState = filterState;
	}

	int getStyleIndex() {
		return this.styleIndex;
	}

	void setStyleIndex(int styleIndex) {
		this.styleIndex = styleIndex;
	}

	byte[] getRawBytes() {
		return this.rawBytes;
	}

	void setRawBytes(byte[] rawBytes) {
		this.rawBytes = rawBytes;
	}

	/**
	 * Indicates whether the table has automatic filters.
	 */
	public boolean hasAutoFilterRows() {
		// False both without a filter and with a filter that has no rows; resize uses this to
		// decide whether to resize the filter range.
		if (this.autoFilter == null) {
			return false;
		}
		return this.autoFilter.getRowCount() != 0;
	}

	AutoFilter getAutoFilter() {
		return this.autoFilter;
	}

	/**
	 * Creates the filter on first call, bound to this table's worksheet, and returns the same
	 * object afterwards; obtainAutoFilter behaves identically.
	 */
	AutoFilter getOrCreateAutoFilter() {
		if (this.autoFilter == null) {
			this.autoFilter = new AutoFilter(this.context.getOwner(), this);
		}
		return this.autoFilter;
	}

	/**
	 * Gets the auto filter of this table, creating it when missing.
	 */
	public AutoFilter obtainAutoFilter() {
		if (this.autoFilter == null) {
			this.autoFilter = new AutoFilter(this.context.getOwner(), this);
		}
		return this.autoFilter;
	}

	/**
	 * Gets the table's display name, falling back to its name.
	 */
	public String getDisplayName() {
		return resolveDisplayName();
	}

	/**
	 * A null display name falls back to the table name, so this only returns null when both are
	 * null.
	 */
	String resolveDisplayName() {
		if (this.displayName == null) {
			return this.tableName;
		}
		return this.displayName;
	}

	/**
	 * A blank value clears the display name. When the name actually changes, the workbook's
	 * displayNames map, keyed by the upper-cased name, loses the old key and maps the new key to
	 * this table, so lookups there ignore the case of ASCII letters.
	 */
	void setDisplayName(String value) {
		if (StringComparer.isBlank(value)) {
			value = null;
		}
		if (!StringComparer.same(this.displayName, value)) {
			if (this.displayName != null) {
				getWorkbookData().displayNames.remove(this.displayName.toUpperCase());
			}
			if (value == null) {
				this.displayName = null;
			} else {
				this.displayName = value;
				getWorkbookData().displayNames.put(value.toUpperCase(), this);
			}
		}
	}

	/**
	 * Gets the table's comment.
	 */
	public String getComment() {
		return this.comment;
	}

	public void setComment(String value) {
		this.comment = value;
	}

	byte getFlagsByte() {
		return this.flagsByte;
	}

	public boolean isLocked() {
		// Masking with 0xff before the bit test keeps the sign of the byte from mattering.
		return ((int) flagsByte & 0xff & 1) != 0;
	}

	public void setLocked(boolean value) {
		if (value) {
			flagsByte |= 1;
		} else {
			// 0xfe keeps every bit except bit 1; the compound assignment narrows the result back
			// to a byte.
			flagsByte &= 0xfe;
		}
	}

	public boolean isHiddenFlag() {
		return ((int) flagsByte & 0xff & 2) != 0;
	}

	public void setHiddenFlag(boolean value) {
		if (value) {
			flagsByte |= 2;
		} else {
			flagsByte &= 0xfd;
		}
	}

	public boolean isSummaryFlag() {
		return ((int) flagsByte & 0xff & 4) != 0;
	}

	public void setSummaryFlag(boolean value) {
		if (value) {
			flagsByte |= 4;
		} else {
			flagsByte &= 0xfb;
		}
	}

	public boolean isWrapFlag() {
		return ((int) flagsByte & 0xff & 8) != 0;
	}

	public void setWrapFlag(boolean value) {
		if (value) {
			flagsByte |= 8;
		} else {
			flagsByte &= 0xf7;
		}
	}

	/**
	 * Resolves the format against the workbook's font table: null or an unknown type falls back to
	 * id 30, a String is looked up by name and an Integer by id.
	 */
	TextRun3 resolveFormat() {
		if (this.dataType == null) {
			return getContext().getOwner().sheets.getFontTable().fontById(30);
		}
		if (this.dataType instanceof String) {
			return getContext().getOwner().sheets.getFontTable().findFont((String) this.dataType);
		}
		if (this.dataType instanceof Integer) {
			return getContext().getOwner().sheets.getFontTable().fontById(((Integer) this.dataType).intValue());
		}
		return getContext().getOwner().sheets.getFontTable().fontById(30);
	}

	/**
	 * A text format reports 61, the same value for which setFormatText keeps the text itself, so a
	 * text format round-trips as 61; null reports 0.
	 */
	public int getFormatIdValue() {
		if (this.dataType == null) {
			return 0;
		}
		if ((this.dataType instanceof String)) {
			return 61;
		}
		return ((Integer) this.dataType).intValue();
	}

	/**
	 * Storing a new format drops the cached style indexer so the next style lookup rebuilds it
	 * from that format.
	 */
	public void setFormatIdValue(int id) {
		this.dataType = Integer.valueOf(id);
		clearStyleIndexer();
	}

	public String getFormatText() {
		if (this.dataType == null) {
			return null;
		}
		if ((this.dataType instanceof String)) {
			return (String) this.dataType;
		}
		return NumberFormats.textOf(((Integer) this.dataType).intValue());
	}

	/**
	 * The id 0x3d (61) from NumberFormats.idOf stores the text itself; any other id is stored as
	 * an Integer.
	 */
	public void setFormatText(String text) {
		int id = NumberFormats.idOf(text);
		if (id != 0x3d) {
			this.dataType = Integer.valueOf(id);
		} else {
			this.dataType = text;
		}
		clearStyleIndexer();
	}

	/**
	 * Returns null for a null style and also when nothing is collected, so a non-null result
	 * always holds at least one cell.
	 */
	CellCollection collectCells(CellStyle cellStyle, boolean formulaHide) {
		if (cellStyle != null) {
			CellCollection range = null;
			range = new CellCollection();
			range.collect(cellStyle, formulaHide);
			if (range.getCount() < 1) {
				range = null;
			}
			return range;
		}
		return null;
	}

	CellStyle getTitleStyle() {
		if (this.titleStyleIndex != -1) {
			return getContext().getOwner().sheets.getCellStyles().styleAt(this.titleStyleIndex);
		}
		return null;
	}

	void setTitleStyle(CellStyle style) {
		// The index refers to this workbook's cell style list; a style from another list may not
		// be found there.
		this.titleStyleIndex = (style == null) ? -1 : getContext().getOwner().sheets.getCellStyles().indexOf(style);
	}

	CellStyle getHeaderStyle() {
		if (this.headerStyleIndex != -1) {
			return getContext().getOwner().sheets.getCellStyles().styleAt(this.headerStyleIndex);
		}
		return null;
	}

	void setHeaderStyle(CellStyle style) {
		this.headerStyleIndex = (style == null) ? -1 : getContext().getOwner().sheets.getCellStyles().indexOf(style);
	}

	CellStyle getFirstColumnStyle() {
		if (this.firstColumnStyleIndex != -1) {
			return getContext().getOwner().sheets.getCellStyles().styleAt(this.firstColumnStyleIndex);
		}
		return null;
	}

	void setFirstColumnStyle(CellStyle style) {
		this.firstColumnStyleIndex = (style == null) ? -1 : getContext().getOwner().sheets.getCellStyles()
				.indexOf(style);
	}

	CellStyle getLastColumnStyle() {
		if (this.lastColumnStyleIndex != -1) {
			return getContext().getOwner().sheets.getCellStyles().styleAt(this.lastColumnStyleIndex);
		}
		return null;
	}

	void setLastColumnStyle(CellStyle style) {
		this.lastColumnStyleIndex = (style == null) ? -1 : getContext().getOwner().sheets.getCellStyles()
				.indexOf(style);
	}

	CellStyle getOddRowStyle() {
		if (this.oddRowStyleIndex != -1) {
			return getContext().getOwner().sheets.getCellStyles().styleAt(this.oddRowStyleIndex);
		}
		return null;
	}

	void setOddRowStyle(CellStyle style) {
		this.oddRowStyleIndex = (style == null) ? -1 : getContext().getOwner().sheets.getCellStyles().indexOf(style);
	}

	CellStyle getEvenRowStyle() {
		if (this.evenRowStyleIndex != -1) {
			return getContext().getOwner().sheets.getCellStyles().styleAt(this.evenRowStyleIndex);
		}
		return null;
	}

	void setEvenRowStyle(CellStyle style) {
		this.evenRowStyleIndex = (style == null) ? -1 : getContext().getOwner().sheets.getCellStyles().indexOf(style);
	}

	boolean hasFirstColumnBorder() {
		CellStyle firstColumnStyle = getFirstColumnStyle();
		// True only when a first-column style exists and has any of the flags in 0x3f60.
		return (firstColumnStyle != null) && firstColumnStyle.hasFlag(0x3f60);
	}

	/**
	 * Builds a 32-slot lookup of style element types to their cell styles. Element types index the
	 * array directly, so they must lie in 0..31. Walking from the last element to the first means
	 * the earliest element of a repeated type is written last and wins.
	 */
	CellStyle[] collectStyleElements(TextRun3 dataFormat) {
		StyleElement element;
		CellStyle[] styleArray = new CellStyle[0x20];
		StyleElements elements = dataFormat.getElements();
		for (int i = elements.getCount() - 1; i > -1; i--) {
			element = elements.getElementAt(i);
			if (element.getCellStyle() != null) {
				styleArray[element.getType()] = element.getCellStyle();
			}
		}
		return styleArray;
	}

	/**
	 * Keeps the workbook's maxIndex at least as large as this sheet index.
	 */
	void setSheetIndex(int value) {
		this.sheetIndex = value;
		if (this.sheetIndex > getContext().getOwner().sheets.maxIndex) {
			getContext().getOwner().sheets.maxIndex = this.sheetIndex;
		}
	}

	void setTableNameValue(String value) {
		this.tableName = value;
	}

	int getHeaderRowFlag() {
		return this.headerRowFlag;
	}

	void setHeaderRowFlag(int value) {
		this.headerRowFlag = value;
	}

	/**
	 * A one-row table is widened by one row in the text, so rows 4..4 are written as 4..5.
	 */
	String buildRangeText() {
		Box box = new Box();
		box.row1 = getStartRow();
		box.col1 = getStartColumn();
		box.row2 = getEndRow();
		if ((getEndRow() - getStartRow()) == 0) {
			box.row2++;
		}
		box.col2 = getEndColumn();
		return box.toRefString();
	}

	boolean hasAutoFilterNodes() {
		return (this.autoFilter != null) && (this.autoFilter.getFilterColumns() != null);
	}

	/**
	 * With a totals row, columns with a pendingValue and flag 0 write that text into their totals
	 * cell when it is blank. Then each column applies the applier; an exception in one column does
	 * not stop the others.
	 */
	void applyStyles(StyleApplier applier) {
		if (hasTotalsRow()) {
			CellsHolder cellsHolder = getContext().getOwner().getCells();
			for (int i = 0; i < getColumns().getCount(); i++) {
				TableColumn column = getColumns().getColumn(i);
				if ((column.pendingValue != null) && (column.getFlag() == 0)) {
					Cell cell = cellsHolder.cellAt(this.endRow, this.startColumn + i, false);
					if (cell.isBlank()) {
						cell.setStringValue(column.pendingValue);
					}
				}
			}
		}
		for (int i = 0; i < getColumns().getCount(); i++) {
			TableColumn column = getColumns().getColumn(i);
			try {
				column.applyStyle(applier);
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * Builds the indexer on first use; the format setters reset it, so a format change is picked
	 * up on the next call.
	 */
	int getStyleIndexAt(int row, int col) {
		if (this.styleIndexer == null) {
			this.styleIndexer = new StyleIndexer(this);
		}
		return this.styleIndexer.getStyleIndexFor(row, col);
	}

	/**
	 * Needs the indexer to exist already, built by getStyleIndexAt or ensureStyleIndexer; a
	 * negative index returns null.
	 */
	CellStyle getStyleElementAt(int index) {
		return this.styleIndexer.getStyleElement(index);
	}

	void ensureStyleIndexer() {
		if (this.styleIndexer == null) {
			this.styleIndexer = new StyleIndexer(this);
		}
	}

	private void clearStyleIndexer() {
		this.styleIndexer = null;
	}

	/**
	 * Marks which table or band edges a cell touches for a style element type. Types 3 and 4 place
	 * index within a band of count columns and test rows against the table; types 5 and 6 place
	 * index within a band of rows and test columns. Types 7 and 8 set both sides, 9 and 10 set top
	 * and bottom, and 11 to 14 set all four. Any other type tests both axes against the table.
	 * Type 3 with index 0 and count 2 gives leftEdge and notRight.
	 */
	CellAttributes buildCellAttributes(int styleType, int row, int col, int index, int count) {
		CellAttributes attr = new CellAttributes();
		switch (styleType) {
			case 3:
			case 4:
				if (index == 0) {
					attr.leftEdge = true;
					if (index == (count - 1)) {
						attr.rightEdge = true;
					} else {
						attr.notRight = true;
					}
				} else if (index > 0) {
					attr.notLeft = true;
					if (index == (count - 1)) {
						attr.rightEdge = true;
					} else {
						attr.notRight = true;
					}
				}
				if (row == this.startRow) {
					attr.top = true;
				} else {
					attr.notTop = true;
				}
				if (row == this.endRow) {
					attr.bottom = true;
				} else {
					attr.notBottom = true;
				}
				return attr;

			case 5:
			case 6:
				if (index == 0) {
					attr.top = true;
					if (index == (count - 1)) {
						attr.bottom = true;
					} else {
						attr.notBottom = true;
					}
				} else if (index > 0) {
					attr.notTop = true;
					if (index == (count - 1)) {
						attr.bottom = true;
					} else {
						attr.notBottom = true;
					}
				}
				if (col == this.startColumn) {
					attr.leftEdge = true;
				} else {
					attr.notLeft = true;
				}
				if (col == this.endColumn) {
					attr.rightEdge = true;
				} else {
					attr.notRight = true;
				}
				return attr;
			case 7:
			case 8:
				attr.rightEdge = true;
				attr.leftEdge = true;
				if (row == this.startRow) {
					attr.top = true;
				} else {
					attr.notTop = true;
				}
				if (row == this.endRow) {
					attr.bottom = true;
				} else {
					attr.notBottom = true;
				}
				return attr;
			case 9:
			case 10:
				attr.bottom = true;
				attr.top = true;
				if (col == this.startColumn) {
					attr.leftEdge = true;
				} else {
					attr.notLeft = true;
				}
				if (col == this.endColumn) {
					attr.rightEdge = true;
				} else {
					attr.notRight = true;
				}
				return attr;
			case 11:
			case 12:
			case 13:
			case 14:
				attr.rightEdge = true;
				attr.leftEdge = true;
				attr.bottom = true;
				attr.top = true;
				return attr;
		}
		if (row == this.startRow) {
			attr.top = true;
		} else {
			attr.notTop = true;
		}
		if (row == this.endRow) {
			attr.bottom = true;
		} else {
			attr.notBottom = true;
		}
		if (col == this.startColumn) {
			attr.leftEdge = true;
		} else {
			attr.notLeft = true;
		}
		if (col == this.endColumn) {
			attr.rightEdge = true;
		} else {
			attr.notRight = true;
		}
		return attr;
	}

	boolean containsCell(int row, int col, boolean skipTotals) {
		// Columns are inclusive; with skipTotals a shown header row and a shown totals row are
		// left out, so rows 2..10 with both become 3..9.
		return (col >= this.startColumn) && (col <= this.endColumn)
				&& ((row > this.startRow) || ((!skipTotals || !hasHeaderRow()) && (row == this.startRow)))
				&& ((row < this.endRow) || ((!skipTotals || !hasTotalsRow()) && (row == this.endRow)));
	}

	boolean containsRow(int row, boolean skipTotals) {
		return ((row > this.startRow) || ((!skipTotals || !hasHeaderRow()) && (row == this.startRow)))
				&& ((row < this.endRow) || ((!skipTotals || !hasTotalsRow()) && (row == this.endRow)));
	}

	/**
	 * A new box is built on every call, so callers may change it without moving the table;
	 * applyChange relies on this to compare old and new ranges.
	 */
	Box getRangeRef() {
		Box box = new Box();
		box.row1 = this.startRow;
		box.col1 = this.startColumn;
		box.row2 = this.endRow;
		box.col2 = this.endColumn;
		return box;
	}

	/**
	 * Returns the link target index of the first column that has a link target, or -1 when none
	 * does.
	 */
	int findFirstStyleIndex() {
		int index = -1;
		for (Iterator<TableColumn> iterator = getColumns().iterator(); iterator.hasNext();) {
			TableColumn current = iterator.next();
			LinkTarget linkRef = current.getLinkTarget();
			if (linkRef != null) {
				index = linkRef.getIndex();
				break;
			}
		}
		return index;
	}

	/**
	 * Makes this table the visitor context's current table while each column accepts the visitor,
	 * then restores the previous current table when there was one. A TableSheetVisitor for this
	 * table's own sheet index returns right after the switch, before any column is visited.
	 */
	void applyToCells(TableVisitor tableVisitor) {
		Table currentTable = null;
		if (tableVisitor.getTableContext() != null) {
			currentTable = tableVisitor.getTableContext().currentTable;
			tableVisitor.getTableContext().currentTable = this;
			if ((tableVisitor instanceof TableSheetVisitor)
					&& (((TableSheetVisitor) tableVisitor).getSheetIndex() == this
							.getSheetIndex())) {
				return;
			}
		}
		for (Iterator<TableColumn> iterator = getColumns().iterator(); iterator.hasNext();) {
			TableColumn current = iterator.next();
			current.acceptVisitor(tableVisitor);
		}
		if (currentTable != null) {
			tableVisitor.getTableContext().currentTable = currentTable;
		}
	}

	public String getComment1() {
		return this.comment1;
	}

	public void setComment1(String value) {
		this.comment1 = value;
	}

	public String getComment2() {
		return this.comment2;
	}

	public void setComment2(String value) {
		this.comment2 = value;
	}

	/**
	 * Precomputes the style index of every cell of the table from its table
	 * style.
	 */
	private class StyleIndexer {
		/**
		 * All fields are final, so the indexer is a snapshot; a changed format or changed bounds
		 * need a new indexer.
		 */
		private final Table table;
		private final SheetCollection sheets;
		private final StyleList styles;
		/**
		 * Rows of indices into styles: the first row is for startRow, the last for endRow, the
		 * second-last for the last body row when totals are shown, and the rows between hold the
		 * header-following row and the band cycle.
		 */
		private final int[][] grid;
		/**
		 * Index of the plain default style; -1 marks an indexer for a table without format or
		 * first-column border, for which every lookup returns -1.
		 */
		private final int defaultIndex;
		/**
		 * Number of body rows in one banding cycle, the sum of the two row band sizes or 1 without
		 * row banding.
		 */
		private final int cycleLength;
		/**
		 * Last body row: endRow, or endRow - 1 when a totals row is shown.
		 */
		private final int lastRowIndex;
		private final boolean hasHeaderOffset;
		/**
		 * Rows to leave out of band counting, ascending so binary search works; null when there
		 * are none.
		 */
		private final int[] columnBreaks;
		/**
		 * Indices in startColumn up to but not including endColumn for which the cells holder
		 * reports hasRow; interior columns are shifted by their count.
		 */
		private final int[] rowBreaks;

		/**
		 * Maps a cell to its grid entry. Interior columns shift left by the number of rowBreaks
		 * entries below col. The top row and endRow use the first and last grid rows, and the last
		 * body row uses the second-last when totals are shown. Other rows skip the columnBreaks
		 * above them and cycle through the band rows. With a header and cycleLength 2, offsets 1,
		 * 2, 3 and 4 map to grid rows 1, 2, 3 and 2.
		 */
		int getStyleIndexFor(int row, int col) {
			if (defaultIndex < 0) {
				return defaultIndex;
			}
			if ((rowBreaks != null) && ((col != table.endColumn) && (col != table.startColumn))) {
				// The insertion point counts the entries below col both when col is found and when
				// it is not, so rowBreaks {3, 5} move col 6 to 4.
				int index = Arrays.binarySearch(rowBreaks, col);
				if (index < 0) {
					index = -index - 1;
				}
				col -= index;
			}
			if (row == table.startRow) {
				return grid[0][col - table.startColumn];
			}
			if (row == table.endRow) {
				return grid[grid.length - 1][col - table.startColumn];
			}
			if (table.hasTotalsRow() && (row == lastRowIndex)) {
				return grid[grid.length - 2][col - table.startColumn];
			}
			if (columnBreaks != null) {
				int searchIndex = Arrays.binarySearch(columnBreaks, row);
				if (searchIndex < 0) {
					searchIndex = -searchIndex - 1;
				}
				// Rows listed in columnBreaks above this row are not counted, so banding continues
				// across them as if they were absent.
				row -= searchIndex;
			}
			int offset = row - table.startRow;
			if (hasHeaderOffset) {
				if (offset == 1) {
					return grid[1][col - table.startColumn];
				}
				return grid[((offset - 2) % cycleLength) + 2][col - table.startColumn];
			}
			return grid[((offset - 1) % cycleLength) + 1][col - table.startColumn];
		}

		CellStyle getStyleElement(int index) {
			if (index < 0) {
				return null;
			}
			return styles.getStyle(index);
		}

		/**
		 * Builds the grid when the table has a format or a first-column border, otherwise leaves
		 * an inert indexer. Grid rows are 4, plus 1 for a header, plus the band cycle (the sizes
		 * of elements 5 and 6, each default 1, under the summary flag, else 1 and one more), plus
		 * 1 for totals. With header, summary, band sizes 1 and 1 and totals that is 4 + 1 + 2 + 1
		 * = 8 rows.
		 */
		StyleIndexer(Table table) {
			this.table = table;
			this.sheets = table.getWorkbookData();
			TextRun3 dataFormat = table.resolveFormat();
			StyleElement element;
			int firstRowBand = -1;
			int secondRowBand = -1;
			int startRow = this.table.startRow;
			int endRow = this.table.endRow;
			if ((dataFormat == null) && !table.hasFirstColumnBorder()) {
				this.styles = null;
				this.grid = null;
				this.columnBreaks = null;
				this.rowBreaks = null;
				this.defaultIndex = -1;
				this.cycleLength = -1;
				this.lastRowIndex = -1;
				this.hasHeaderOffset = false;
			} else {
				if (dataFormat == null) {
					dataFormat = new TextRun3(this.sheets.getFontTable(), "Temp");
				}
				this.styles = new StyleList(this.sheets);
				// The first style added is the plain default, used for cells that no element
				// touches.
				this.defaultIndex = this.styles.add(new CellStyle(this.sheets));
				int grayRows = 4;
				if (this.table.getHeaderRowFlag() > 0) {
					this.hasHeaderOffset = true;
					// The local startRow moves past the header so it names the first body row
					// passed to buildStyleGrid.
					startRow++;
					grayRows++;
				} else {
					this.hasHeaderOffset = false;
				}
				if (table.isSummaryFlag()) {
					element = dataFormat.getElements().findByType(5);
					firstRowBand = 1;
					if (element != null) {
						firstRowBand = element.getSize();
					}
					element = dataFormat.getElements().findByType(6);
					secondRowBand = 1;
					if (element != null) {
						secondRowBand = element.getSize();
					}
					this.cycleLength = firstRowBand + secondRowBand;
					grayRows += this.cycleLength;
					if (this.table.hasTotalsRow()) {
						// The local endRow drops the totals row so it becomes the last body row,
						// stored as lastRowIndex.
						endRow--;
						grayRows++;
					}
				} else {
					if (this.table.hasTotalsRow()) {
						endRow--;
						grayRows++;
					}
					this.cycleLength = 1;
					grayRows++;
				}
				this.columnBreaks = this.computeColumnBreaks(startRow, endRow);
				this.rowBreaks = this.computeRowBreaks();
				this.grid = new int[grayRows][];
				this.lastRowIndex = endRow;
				this.buildStyleGrid(dataFormat, startRow, firstRowBand, secondRowBand);
			}
		}

		/**
		 * Lists the rows in from..to to skip when counting bands. With sparse rows, rows missing
		 * between stored ones are added along with stored hidden rows; otherwise only hidden rows.
		 * Sparse example from 3, with stored row 5 hidden and row 6 shown, gives {3, 4, 5}. Rows
		 * after the last stored row are not added. Returns null when nothing is found or no
		 * iterator is available.
		 */
		private int[] computeColumnBreaks(int from, int to) {
			if (from > to) {
				return null;
			}
			Worksheet sheet = this.table.getContext().getOwner();
			CellsHolder holder = sheet.getCells();
			ColumnIndex columnIndex1 = holder.getColumnIndex();
			RowIterator iterator = columnIndex1.rangeIterator(from, to, false);
			if (iterator == null) {
				return null;
			}
			FormulaTokens ints = new FormulaTokens();
			if (holder.hasSparseRows()) {
				int next = from;
				while (true) {
					int index = iterator.next();
					if (index < 0) {
						break;
					}
					int row = columnIndex1.toRow(index);
					if (row > next) {
						while (true) {
							ints.add(next);
							if (++next == row) {
								break;
							}
						}
					}
					if (RowFlags.isHidden(columnIndex1.getFlagsAt(index))) {
						ints.add(row);
					}
					next++;
				}
			} else {
				while (true) {
					int position = iterator.next();
					if (position < 0) {
						break;
					}
					if (RowFlags.isHidden(columnIndex1.getFlagsAt(position))) {
						ints.add(columnIndex1.toRow(position));
					}
				}
			}
			if (ints.size() < 1) {
				return null;
			}
			int[] result = new int[ints.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = ints.get(i);
			}
			return result;
		}

		private int[] computeRowBreaks() {
			int row;
			FormulaTokens ints = new FormulaTokens();
			CellsHolder cells = this.table.getContext().getOwner().getCells();
			// Only indices below endColumn are tested, so endColumn itself is never listed.
			for (row = this.table.startColumn; row < this.table.endColumn; row++) {
				if (cells.hasRow(row)) {
					ints.add(row);
				}
			}
			if (ints.size() < 1) {
				return null;
			}
			int[] result = new int[ints.size()];
			for (row = 0; row < result.length; row++) {
				result[row] = ints.get(row);
			}
			return result;
		}

		/**
		 * Copies the band row that the last body row would use, for grid slots that only repeat a
		 * body row. With a header, cycleLength 2, startRow 2, lastRowIndex 9 and no breaks, idx is
		 * 6 and grid row (6 - 2) % 2 + 2 = 2 is copied. Hidden rows reduce idx, except that a
		 * break on lastRowIndex itself is added back.
		 */
		private int[] copyPreviousRow() {
			int idx = (this.lastRowIndex - 1) - this.table.startRow;
			if (this.columnBreaks != null) {
				idx -= this.columnBreaks.length;
				if (this.columnBreaks[this.columnBreaks.length - 1] == this.lastRowIndex) {
					idx++;
				}
			}
			int[] source = this.hasHeaderOffset
					? grid[((idx - 2) % this.cycleLength) + 2]
					: grid[((idx - 1) % this.cycleLength) + 1];
			int[] dest = new int[source.length];
			System.arraycopy(source, 0, dest, 0, dest.length);
			return dest;
		}

		/**
		 * Fills each grid row cell by cell. The table format's elements that apply to the cell are
		 * gathered (whole table, column bands, row bands, first or last column, header row, end
		 * row and their corners). They are merged into one CellStyle, cached by an encoded key so
		 * equal combinations share a style. Borders shared with the cell above and to the left are
		 * reconciled, and first-column style edges are applied to the outer cells.
		 */
		private void buildStyleGrid(TextRun3 dataFormat, int firstRow, int dotSize, int dashSize) {
			int cellType;
			CellStyle[] elemSet = this.table.collectStyleElements(dataFormat);
			int[] indexes = new int[elemSet.length];
			CellAttributes[] attrs = new CellAttributes[elemSet.length];
			StringBuilder builder = new StringBuilder(6 * elemSet.length);
			// Maps an encoded key to {merged style, its index in styles or -1 until added, border
			// mask}.
			HashMap cache = new HashMap();
			int firstBandSize = -1;
			int secondBandSize = -1;
			// The wrap flag turns on column banding, with band sizes taken from elements 3 and 4,
			// each 1 by default.
			if (this.table.isWrapFlag()) {
				StyleElement found = dataFormat.getElements().findByType(3);
				firstBandSize = 1;
				if (found != null) {
					firstBandSize = found.getSize();
				}
				found = dataFormat.getElements().findByType(4);
				secondBandSize = 1;
				if (found != null) {
					secondBandSize = found.getSize();
				}
			}
			// Border masks of the row above, starting at -1 for the first row; it is swapped with
			// prevRowCache after each row, so the two arrays alternate.
			int[] previousRow = new int[(this.table.endColumn - this.table.startColumn) + 1];
			IntArrays.fill(previousRow, 0, previousRow.length, -1);
			int[] prevRowCache = new int[previousRow.length];
			CellStyle firstColumnStyle = this.table.getFirstColumnStyle();
			for (int index = 0; index < this.grid.length; index++) {
				int row;
				// The last grid slot is endRow. The second-last is the last body row with totals
				// and a copy without; with totals the third-last is a copy. Other slots map to
				// startRow plus the slot, and slots past lastRowIndex copy the slot above, which
				// covers tables shorter than the grid.
				if (index == (this.grid.length - 1)) {
					row = this.table.endRow;
				} else if (index == (this.grid.length - 2)) {
					if (!this.table.hasTotalsRow()) {
						this.grid[index] = copyPreviousRow();
						continue;
					}
					row = this.lastRowIndex;
				} else if (this.table.hasTotalsRow() && (index == (this.grid.length - 3))) {
					this.grid[index] = copyPreviousRow();
					continue;
				} else {
					row = index + this.table.startRow;
					if (row > this.lastRowIndex) {
						this.grid[index] = new int[prevRowCache.length];
						System.arraycopy(this.grid[index - 1], 0, this.grid[index], 0, prevRowCache.length);
						continue;
					}
				}
				IntArrays.fill(prevRowCache, 0, prevRowCache.length, -1);
				int[] array = new int[prevRowCache.length];
				this.grid[index] = array;
				// Only body rows take band elements; the header and totals rows take the header
				// and end-row elements instead.
				boolean rowInBand = (row >= firstRow) && (row <= this.lastRowIndex);
				for (int j = 0; j < prevRowCache.length; j++) {
					int col = j + this.table.startColumn;
					int count = 0;
					if (elemSet[0] != null) {
						indexes[count] = 0;
						attrs[count] = this.table.buildCellAttributes(0, row, col, -1, -1);
						count++;
					}
					if (rowInBand) {
						int bandIndex;
						int bandSize;
						if (firstBandSize > -1) {
							// Position within the column cycle; band sizes 2 and 1 give a cycle of
							// 3, so column offset 4 gives 1, inside the first band as type 3 with
							// index 1 of size 2.
							bandIndex = (col - this.table.startColumn) % (firstBandSize + secondBandSize);
							if (bandIndex < firstBandSize) {
								cellType = 3;
								bandSize = firstBandSize;
							} else {
								bandIndex -= firstBandSize;
								cellType = 4;
								bandSize = secondBandSize;
							}
							if (elemSet[cellType] != null) {
								indexes[count] = cellType;
								attrs[count] = this.table.buildCellAttributes(cellType, row, col, bandIndex, bandSize);
								count++;
							}
						}
						if (dotSize > -1) {
							// On the last body row the hidden rows are subtracted so it keeps the
							// band of the visible pattern.
							if ((this.columnBreaks != null) && (row == this.lastRowIndex)) {
								int searchIndex = Arrays.binarySearch(this.columnBreaks, row);
								if (searchIndex < 0) {
									searchIndex = -searchIndex - 1;
								}
								bandIndex = ((row - searchIndex) - firstRow) % this.cycleLength;
							} else {
								// With firstRow 3, a first band of 1 and a cycle of 2, row 5 gives
								// 0 and type 5, and row 6 gives 1, which becomes type 6 with index
								// 0.
								bandIndex = (row - firstRow) % this.cycleLength;
							}
							if (bandIndex < dotSize) {
								cellType = 5;
								bandSize = dotSize;
							} else {
								bandIndex -= dotSize;
								cellType = 6;
								bandSize = dashSize;
							}
							if (elemSet[cellType] != null) {
								indexes[count] = cellType;
								attrs[count] = this.table.buildCellAttributes(cellType, row, col, bandIndex, bandSize);
								count++;
							}
						}
					}
					if (this.table.isHiddenFlag() && (col == this.table.endColumn)) {
						cellType = 7;
						if (elemSet[cellType] != null) {
							indexes[count] = cellType;
							attrs[count] = this.table.buildCellAttributes(cellType, row, col, -1, -1);
							count++;
						}
					}
					if (this.table.isLocked() && (col == this.table.startColumn)) {
						cellType = 8;
						if (elemSet[cellType] != null) {
							indexes[count] = cellType;
							attrs[count] = this.table.buildCellAttributes(cellType, row, col, -1, -1);
							count++;
						}
					}
					if (!rowInBand) {
						if (row == this.table.startRow) {
							cellType = 9;
							if (elemSet[cellType] != null) {
								indexes[count] = cellType;
								attrs[count] = this.table.buildCellAttributes(cellType, row, col, -1, -1);
								count++;
							}
							if (col == this.table.startColumn) {
								cellType = 11;
								if (elemSet[cellType] != null) {
									indexes[count] = cellType;
									attrs[count] = this.table.buildCellAttributes(cellType, row, col, -1, -1);
									count++;
								}
							}
							if (col == this.table.endColumn) {
								cellType = 12;
								if (elemSet[cellType] != null) {
									indexes[count] = cellType;
									attrs[count] = this.table.buildCellAttributes(cellType, row, col, -1, -1);
									count++;
								}
							}
						}
						if (row == this.table.endRow) {
							cellType = 10;
							if (elemSet[cellType] != null) {
								indexes[count] = cellType;
								attrs[count] = this.table.buildCellAttributes(cellType, row, col, -1, -1);
								count++;
							}
							if (col == this.table.startColumn) {
								cellType = 13;
								if (elemSet[cellType] != null) {
									indexes[count] = cellType;
									attrs[count] = this.table.buildCellAttributes(cellType, row, col, -1, -1);
									count++;
								}
							}
							if (col == this.table.endColumn) {
								cellType = 14;
								if (elemSet[cellType] != null) {
									indexes[count] = cellType;
									attrs[count] = this.table.buildCellAttributes(cellType, row, col, -1, -1);
									count++;
								}
							}
						}
					}
					CellStyle element = null;
					Object[] helper = null;
					int styleId;
					int borderMask;
					// No element applies: the default style and a mask of -1, so this cell never
					// wins a border comparison.
					if (count < 1) {
						styleId = this.defaultIndex;
						borderMask = -1;
					} else {
						int k;
						builder.setLength(0);
						// The key joins the letters of each encoded element with '-', so the order
						// and attributes of the elements both matter; type 3 with leftEdge and
						// notRight encodes as 768 + 8 + 128 = 904.
						int tag = encodeCellFlags(indexes[0], attrs[0]);
						builder.append
								(ColumnNames.toColumnLetters(tag));
						if (count > 1) {
							for (k = 1; k < count; k++) {
								builder.append('-');
								tag = encodeCellFlags(indexes[k], attrs[k]);
								builder.append(ColumnNames.toColumnLetters(tag));
							}
						}
						String key = StringBuilderUtils.buildString(builder);
						Object existing = cache.get(key);
						// A cached combination reuses its style object and border mask; a new one
						// merges the elements in order, threading the mask from -1 through
						// StyleBuilder.mergeElement.
						if (existing != null) {
							helper = (Object[]) existing;
							element = (CellStyle) helper[0];
							borderMask = ((Integer) helper[2]);
						} else {
							k = -1;
							element = new CellStyle(this.sheets);
							for (int m = 0; m < count; m++) {
								k = StyleBuilder.mergeElement(element, elemSet[indexes[m]], attrs[m], indexes[m], k);
							}
							helper = new Object[]{element, -1, k};
							cache.put(key, helper);
							borderMask = k;
						}
						prevRowCache[j] = borderMask;
						// styleId -2 marks a shared cached style, -1 a private style still to be
						// added, and 0 or above a ready index, the default; the border steps below
						// copy a shared style before editing so the cache entry stays untouched.
						styleId = -2;
					}
					// Compares this cell's edge 4 with the edge 8 of the cell above. If this
					// cell's edge weighs more and its style sets flag 0x400, the cell above gets a
					// new style carrying that edge as its edge 8. If the cell above weighs more
					// and has flag 0x800, this cell takes that edge instead.
					if (index > 0) {
						if (StyleBuilder.weight(borderMask, 4) > StyleBuilder.weight(previousRow[j], 8)
								&& element.hasFlag(0x400)) {
							CellStyle above = new CellStyle(this.sheets);
							above.copyFrom(this.styles.getStyle(this.grid[index - 1][j]), null);
							above.getBorder().edge(8).copyEdge(element.getBorder().edge(4));
							above.setFlag(0x800);
							this.grid[index - 1][j] = this.styles.add(above);
						} else if (StyleBuilder.weight(previousRow[j], 8) > StyleBuilder.weight(borderMask, 4)
								&& this.styles.getStyle(this.grid[index - 1][j]).hasFlag(0x800)) {
							if (styleId > -1) {
								element = new CellStyle(this.sheets);
								styleId = -1;
							} else {
								CellStyle clone = new CellStyle(this.sheets);
								clone.copyFrom(element, null);
								element = clone;
								styleId = -1;
							}
							element.getBorder().edge(4).copyEdge(this.styles.getStyle(this.grid[index - 1][j]).getBorder()
									.edge(8));
							element.setFlag(0x400);
						}
					}
					// The same reconciliation with the left neighbour in this row, using edges 1
					// and 2, flags 0x100 and 0x200, and the masks already stored for this row.
					if (j > 0) {
						if (StyleBuilder.weight(borderMask, 1) > StyleBuilder.weight(prevRowCache[j - 1], 2)
								&& element.hasFlag(0x100)) {
							CellStyle left = new CellStyle(this.sheets);
							left.copyFrom(this.styles.getStyle(array[j - 1]), null);
							left.getBorder().edge(2).copyEdge(element.getBorder().edge(1));
							left.setFlag(0x200);
							array[j - 1] = this.styles.add(left);
						} else if (StyleBuilder.weight(prevRowCache[j - 1], 2) > StyleBuilder.weight(borderMask, 1)
								&& this.styles.getStyle(array[j - 1]).hasFlag(0x200)) {
							if (styleId > -1) {
								element = new CellStyle(this.sheets);
								styleId = -1;
							} else if (styleId < -1) {
								CellStyle clone = new CellStyle(this.sheets);
								clone.copyFrom(element, null);
								element = clone;
								styleId = -1;
							}
							element.getBorder().edge(1).copyEdge(this.styles.getStyle(array[j - 1]).getBorder().edge(2));
							element.setFlag(0x100);
						}
					}
					// Edges of the first-column style are forced onto the outer cells: edge 4 on
					// the first grid row, edge 8 on endRow, edge 1 on startColumn and edge 2 on
					// endColumn, each only when that style has the matching flag.
					if (firstColumnStyle != null) {
						CellStyle clone;
						if ((index == 0) && firstColumnStyle.hasFlag(0x400)) {
							if (styleId > -1) {
								element = new CellStyle(this.sheets);
								styleId = -1;
							} else if (styleId < -1) {
								clone = new CellStyle(this.sheets);
								clone.copyFrom(element, null);
								element = clone;
								styleId = -1;
							}
							element.getBorder().edge(4).copyEdge(firstColumnStyle.getBorder().edge(4));
							element.setFlag(0x400);
						}
						if ((row == this.table.endRow) && firstColumnStyle.hasFlag(0x800)) {
							if (styleId > -1) {
								element = new CellStyle(this.sheets);
								styleId = -1;
							} else if (styleId < -1) {
								clone = new CellStyle(this.sheets);
								clone.copyFrom(element, null);
								element = clone;
								styleId = -1;
							}
							element.getBorder().edge(8).copyEdge(firstColumnStyle.getBorder().edge(8));
							element.setFlag(0x800);
						}
						if ((col == this.table.startColumn) && firstColumnStyle.hasFlag(0x100)) {
							if (styleId > -1) {
								element = new CellStyle(this.sheets);
								styleId = -1;
							} else if (styleId < -1) {
								clone = new CellStyle(this.sheets);
								clone.copyFrom(element, null);
								element = clone;
								styleId = -1;
							}
							element.getBorder().edge(1).copyEdge(firstColumnStyle.getBorder().edge(1));
							element.setFlag(0x100);
						}
						if ((col == this.table.endColumn) && firstColumnStyle.hasFlag(0x200)) {
							if (styleId > -1) {
								element = new CellStyle(this.sheets);
								styleId = -1;
							} else if (styleId < -1) {
								clone = new CellStyle(this.sheets);
								clone.copyFrom(element, null);
								element = clone;
								styleId = -1;
							}
							element.getBorder().edge(2).copyEdge(firstColumnStyle.getBorder().edge(2));
							element.setFlag(0x200);
						}
					}
					// A shared style is added once and its index stored in the cache entry, so
					// every later cell with the same key reuses it; a private style is added on
					// its own.
					if (styleId > -1) {
						this.grid[index][j] = styleId;
					} else if (styleId < -1) {
						styleId = ((Integer) helper[1]);
						if (styleId < 0) {
							styleId = this.styles.add(element);
							helper[1] = styleId;
						}
						this.grid[index][j] = styleId;
					} else {
						this.grid[index][j] = this.styles.add(element);
					}
				}
				// After the swap previousRow holds this row's masks for the next row; the other
				// array is refilled with -1 when that row starts.
				int[] swap = previousRow;
				previousRow = prevRowCache;
				prevRowCache = swap;
			}
		}

		/**
		 * Packs the element type above bit 8 and the eight attribute flags into the low byte, so
		 * each combination gets its own value as long as the type stays below 32.
		 */
		private int encodeCellFlags(int kind, CellAttributes attrs) {
			int flags = kind << 8;
			if (attrs.bottom) {
				flags |= 1;
			}
			if (attrs.notBottom) {
				flags |= 2;
			}
			if (attrs.notTop) {
				flags |= 4;
			}
			if (attrs.leftEdge) {
				flags |= 8;
			}
			if (attrs.rightEdge) {
				flags |= 0x10;
			}
			if (attrs.top) {
				flags |= 0x20;
			}
			if (attrs.notLeft) {
				flags |= 0x40;
			}
			if (attrs.notRight) {
				flags |= 0x80;
			}
			return flags;
		}
	}
}
