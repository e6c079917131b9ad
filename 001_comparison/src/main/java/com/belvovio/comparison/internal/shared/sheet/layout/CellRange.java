/*
 * Represents a rectangular block of worksheet cells as a Box with inclusive first and last row and
 * column, tied to the CellsHolder that owns those cells. Reads and writes go through that holder:
 * values are written cell by cell, and styles and borders are applied per cell, per row or per
 * column depending on whether the block spans whole rows or whole columns. Style edits reuse an
 * old-to-new style index map so that cells sharing a style also share its modified copy. Address,
 * formula and text forms are built from the Box and the worksheet name, and
 * symmetricDifferenceParts merges two ranges of the same holder into at most three rectangles.
 */
package com.belvovio.comparison.internal.shared.sheet.layout;

import com.belvovio.comparison.internal.shared.sheet.layout.common.util.IntFormatter;
import com.belvovio.comparison.internal.shared.sheet.layout.common.util.TypeHelper;
import com.belvovio.comparison.internal.shared.sheet.layout.system.lang.collections.ListHelper;
import com.belvovio.comparison.internal.shared.sheet.layout.system.lang.StringHelper;
import com.belvovio.comparison.internal.shared.sheet.layout.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.shared.sheet.layout.system.lang.StringBuilderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CellRange implements Iterable {
	/**
	 * Inclusive bounds of the range; methods that change the bounds replace or mutate this Box,
	 * and a Box passed in or copied from another range is shared, not cloned.
	 */
	Box area = new Box();
	private String rangeName;

	/**
	 * Owning cell collection; two ranges are merged only when they refer to this same holder
	 * instance.
	 */
	final CellsHolder cells;

	@Override
	public Iterator iterator() {
		if (area.isSingleColumn()) {
			return new CellRangeIterator (new RowCellIterable(cells, area.firstRow, area.lastRow, area.firstCol, false, 7, false));
		}
		return new CellRangeIterator (new ColumnCellIterable(cells, area, false, 7));
	}

	/**
	* Returns the ranges that together cover this range and the argument range. Ranges that cannot be merged
	* are returned as they are.
	*
	* @param other an argument range
	* @return an array of no more than 3 ranges that together cover this range and the argument range
	*/
	public CellRange[] symmetricDifference (CellRange other)
	{
		ArrayList parts = symmetricDifferenceParts(other);
		CellRange[] arr = new CellRange[parts.size()];
		for (int i = 0; i < parts.size(); i++)
			arr[i] = (CellRange) parts.get(i);
		return arr;
	}

	/**
	 * Returned ranges are either this and other unchanged, or new ranges built here; the in-place
	 * bound growth further down only touches ranges created in this call, so neither input is
	 * modified.
	 */
	public ArrayList symmetricDifferenceParts (CellRange other)
	{
		ArrayList results = new ArrayList();

		// ranges of different cell collections are never merged
		if (cells != other.cells) {
			ListHelper.add (results, this);
			ListHelper.add (results, other);
			return results;
		}

		// rows shared by both ranges
		int startI = area.firstRow < other.area.firstRow ? other.area.firstRow : area.firstRow;
		int endI = area.lastRow > other.area.lastRow ? other.area.lastRow : area.lastRow;
		if (startI > endI) { // no common rows
			// Example: rows 0-4 and rows 5-9 with equal columns give startI 5 and endI 4, which
			// are adjacent, so a single range is returned with first row 0 and 10 rows.
			if ( (endI + 1 == startI) && ( (area.firstCol == other.area.firstCol) && (area.lastCol == other.area.lastCol)) ) { // same columns, but located one after the other
				int beginI = area.firstRow > other.area.firstRow ? other.area.firstRow : area.firstRow;
				int endII = area.lastRow < other.area.lastRow ? other.area.lastRow : area.lastRow;

				ListHelper.add (results, new CellRange (beginI, area.firstCol, endII - beginI + 1, area.lastCol - area.firstCol + 1, cells));
				return results;
			}

			ListHelper.add (results, this);
			ListHelper.add (results, other);
			return results;
		}

		// columns shared by both ranges
		int startCol = area.firstCol < other.area.firstCol ? other.area.firstCol : area.firstCol;
		int endCol = area.lastCol > other.area.lastCol ? other.area.lastCol : area.lastCol;
		if (startCol > endCol) { // no common columns
			if ( (endCol + 1 == startCol) && ( (area.firstRow == other.area.firstRow) && (area.lastRow == other.area.lastRow)) ) { // same rows, but located one after the other
				int beginI = area.firstCol > other.area.firstCol ? other.area.firstCol : area.firstCol;
				int endII = area.lastCol < other.area.lastCol ? other.area.lastCol : area.lastCol;

				ListHelper.add (results, new CellRange (area.firstRow, beginI, area.lastRow - area.firstRow + 1, endII - beginI + 1, cells));
				return results;
			}

			ListHelper.add (results, this);
			ListHelper.add (results, other);
			return results;
		}

		// this range lies inside the other one
		if ( (startI == area.firstRow) && (endI == area.lastRow) && (startCol == area.firstCol) && (endCol == area.lastCol) )
		{
			ListHelper.add (results, other);
			return results;
		}
		// the other range lies inside this one
		if ( (startI == other.area.firstRow) && (endI == other.area.lastRow) && (startCol == other.area.firstCol) && (endCol == other.area.lastCol) )
		{
			ListHelper.add (results, this);
			return results;
		}

		// same rows: merge the column spans
		if ( (area.firstRow == other.area.firstRow) &&
				(area.lastRow == other.area.lastRow) )
		{
			int bCol = area.firstCol > other.area.firstCol ? other.area.firstCol : area.firstCol;
			int eCol = area.lastCol < other.area.lastCol ? other.area.lastCol : area.lastCol;
			ListHelper.add (results, new CellRange (area.firstRow, bCol, area.lastRow - area.firstRow + 1, eCol - bCol + 1, cells));
			return results;
		}
		else if ( (area.firstCol == other.area.firstCol) &&
				(area.lastCol == other.area.lastCol) )
		{
			// same columns: merge the row spans
			int bRow = area.firstRow > other.area.firstRow ? other.area.firstRow : area.firstRow;
			int eRow = area.lastRow < other.area.lastRow ? other.area.lastRow : area.lastRow;
			ListHelper.add (results, new CellRange (bRow, area.firstCol, eRow - bRow + 1, area.lastCol - area.firstCol + 1, cells));
			return results;
		}

		// overlapping ranges: split into a part above the common rows, the common rows and a part below them

		// make sure that upper starts first
		Box upper = area;
		Box lower = other.area;
		if (upper.firstRow > lower.firstRow) {
			Box swap = upper;
			upper = lower;
			lower = swap;
		}

		CellRange top = null;
		// The row count lower.firstRow - upper.firstRow covers exactly the rows of upper that lie
		// above the overlap.
		if (upper.firstRow < lower.firstRow) { // rows above the common rows
			top = new CellRange (upper.firstRow, upper.firstCol, lower.firstRow - upper.firstRow, upper.lastCol - upper.firstCol + 1, cells);
			ListHelper.add (results, top);
		}

		// The column spans overlap here, so minCol..maxCol is contiguous and every middle cell
		// lies in one of the two ranges.
		int minCol = area.firstCol < other.area.firstCol ? area.firstCol : other.area.firstCol;
		int maxCol = area.lastCol > other.area.lastCol ? area.lastCol : other.area.lastCol;
		CellRange middle;
		if (top != null && top.area.firstCol == minCol && top.area.lastCol == maxCol) {
			// the top part has the same columns, so it just grows down
			top.area.lastRow = endI;
			middle = top;
		} else {
			middle = new CellRange (startI, minCol, endI - startI + 1, maxCol - minCol + 1, cells);
			ListHelper.add (results, middle);
		}

		// has a part below the common rows?
		if (upper.lastRow != lower.lastRow) {
			Box area4 = new Box();
			if (upper.lastRow > lower.lastRow) {
				area4.firstRow = lower.lastRow + 1;
				area4.lastRow = upper.lastRow;
				area4.firstCol = upper.firstCol;
				area4.lastCol = upper.lastCol;
			} else {
				area4.firstRow = upper.lastRow + 1;
				area4.lastRow = lower.lastRow;
				area4.firstCol = lower.firstCol;
				area4.lastCol = lower.lastCol;
			}

			// If the bottom part has the middle's columns, the middle just extends down instead of
			// adding a third range.
			if (middle != null && middle.area.firstCol == area4.firstCol && middle.area.lastCol == area4.lastCol) {
				middle.area.lastRow = area4.lastRow;
			} else {
				ListHelper.add (results, new CellRange (area4.firstRow, area4.firstCol, area4.lastRow - area4.firstRow + 1, area4.lastCol - area4.firstCol + 1, cells));
			}
		}

		return results;
	}

	Box getArea() {
		return area;
	}
    
	/**
	 * Keeps the given Box itself, so later changes to it through either owner are seen by both.
	 */
	public CellRange(Box area,CellsHolder cells) {
		this.cells = cells;
		this.area = area;
	}

	/**
	 * Counts are converted to inclusive last indexes, for example firstRow 2 with 3 rows gives
	 * lastRow 4. Zero rows or columns are rejected with FormatException2.
	 */
	public CellRange(final int firstRow1,final int firstCol1, final int rows,final int  cols,CellsHolder cells) {

		if(rows == 0 || cols == 0)
			throw new FormatException2(6,"Number of rows or columns cannot be zero.");

		this.cells = cells;
		final int i = firstRow1 + rows - 1;
		final int ii = firstCol1 + cols - 1;

		area.firstRow = firstRow1;
		area.firstCol = firstCol1;
		area.lastRow = i;
		area.lastCol = ii & 65535;
	}
    
    /**
     * RangeUtil.shiftRows returns the new bounds, which replace area; the changed flag it fills is
     * not read here.
     */
    void shiftRows (int start, int count)
	{
        boolean[] changed = {false}; 
		area = RangeUtil.shiftRows(area, start, count, changed);
	}

	void shiftColumns (int start, int count)
	{
		boolean[] changed = {false};
		area = RangeUtil.shiftColumns(area, start, count, changed);
	}

	/**
	 * Bounds are inclusive, so rows 3..5 give a count of 3.
	 */
	public int getRowCount () {
		return area.lastRow - area.firstRow + 1;
	}

	public int getColumnCount () {
		return area.lastCol - area.firstCol + 1;
	}

	public String getName() {
		return rangeName;
	}

	void setName (final String rangeName1) {
		this.rangeName = rangeName1;
	}

	/**
	 * Builds an absolute reference such as =Sheet!$<col>$3:$<col>$5 for rows 2..4, since row
	 * numbers are written one-based. A sheet name that needs quoting is wrapped in single quotes,
	 * with inner quotes doubled.
	 */
	public String getFormula () {
		StringBuilder sb = new StringBuilder();
		sb.append("=");
		String sheetName = cells.worksheet.getName();
		if (SheetNameUtils.needsQuoting(sheetName)) {
			sheetName = "'" + StringHelper.replace(sheetName, "'", "''") + "'";
		}
		sb.append(sheetName);
		sb.append("!");

		// A range covering rows 0 through 1048575 is written as a column-only reference such as
		// $<col>:$<col>.
		if (area.firstRow == 0 && area.lastRow == 1048575) {
			sb.append("$");
			NumberConverter.appendColumnName(sb, area.firstCol);
			sb.append(":$");
			NumberConverter.appendColumnName(sb, area.lastCol);
		} else if (area.firstCol == 0 && area.lastCol == 16383) {
			sb.append("$");
			sb.append(IntFormatter.format(area.firstRow + 1));
			sb.append(":$");
			sb.append(IntFormatter.format(area.lastRow + 1));
		} else {
			sb.append("$");
			NumberConverter.appendColumnName(sb, area.firstCol);
			sb.append("$");
			sb.append(IntFormatter.format(area.firstRow + 1));
			// A single cell is written without the ":" and the second corner.
			if (!this.area.isSingleCell()) {
				sb.append(":");
				sb.append("$");
				NumberConverter.appendColumnName(sb, area.lastCol);
				sb.append("$");
				sb.append(IntFormatter.format(area.lastRow + 1));
			}
		}
		return StringBuilderHelper.asString(sb);
	}
    
    String getSheetName() {
    	return cells.worksheet.getName();
    }
    
    public String getAddress() {
    	return area.formatAddress(1048575, 16383, false);
    }
    
    String toAddressString () {
        return RangeUtil.toAreaString(area.firstRow, area.firstCol, area.lastRow, area.lastCol, 1048575, 16383);
    }

	String formatAddress(final int i,final int ii,final boolean b)
	{
		return area.formatAddress(i, ii, b);
	}
    
    boolean isEntireRows(int maxColumn) {    	
    	return area.spansEntireRows(maxColumn);
    }
    
    boolean isEntireColumns(int maxRow) {
    	return area.spansEntireColumns(maxRow);
    }

	public int getFirstRow () {
		return area.firstRow;
	}

	public int getFirstColumn () {
		return area.firstCol;
	}
    
    int getLastColumn() {
    	return area.lastCol;
    }
    
    int getLastRow() {
    	return area.lastRow;
    }

	/**
	 * Arrays are written starting at the range's top-left cell and are not clipped to the range's
	 * size; any non-array value, including null, is written to every cell of the range. While
	 * writing, the calculation chain is switched off when an event sink exists, then switched back
	 * on and notified once with the area actually written.
	 */
	public void setValue (final Object value) {

		this.cells.prepare(1);

		Box r = this.area;
		boolean chainActive = this.cells.context.eventSink != null
				&& this.cells.worksheet.getSettings().workbookData.calcChain.isActive();
		if (chainActive) {
			this.cells.worksheet.getSettings().workbookData.calcChain.setActive(false);
		}

		if (value != null && TypeHelper.isArray(value)) {
			Object[] table = (Object[])value;
			// An empty array writes nothing and returns at once.
			if (table.length == 0) {
				return;
			}

			switch (1) {
				case 1: {
					Object first = ArrayHelper.get(table, 0);
					if (TypeHelper.isArray(first)) {
						// two-dimensional array: one inner array per row
						int maxCol = ((Object[])first).length;
						for (int j = 0; j < table.length; j++) {
							Object[] arr = (Object[]) ArrayHelper.get(table, j);
							for (int i = 0; i < maxCol; i++) {
								CellData cell = this.cells.cellAt(j + r.firstRow,
										i + r.firstCol, false);
								Object valt = ArrayHelper.get(arr, i);
								cell.setValue(valt);
							}
						}

						if (chainActive) {
							// Example: a 2x3 table written at firstRow 5, firstCol 1 reports rows
							// 5..6 and columns 1..3.
							r = Box.of(r.firstRow, r.firstCol,
							           r.firstRow + table.length - 1,
							           r.firstCol + maxCol - 1);
						}

						break;
					}
					// one-dimensional array: fills a single row
					for (int i = 0; i < table.length; i++) {
						CellData cell = this.cells.cellAt(r.firstRow,
							 i + r.firstCol, false);
						cell.setValue(ArrayHelper.get(table, i));
					}

					if (chainActive) {
						r = Box.of(r.firstRow, r.firstCol,
						           r.firstRow, r.firstCol + table.length - 1);
					}

					break;
				}
				default:
					break;
			}
		}

		// normal value
		else {
			for (int i = r.firstRow; i <= r.lastRow; ++i) {
			for (int j = r.firstCol; j <= r.lastCol; ++j) {
				CellData cell = this.cells.cellAt(i, j, false);
				cell.setValue(value);
			}
			}
		}
		
		if (chainActive) {
			this.cells.worksheet.getSettings().workbookData.calcChain.setActive(true);
			this.cells.context.eventSink.notify(r, null);
		}
	}
    
    /**
     * Only note objects whose area overlaps the range are collected first, so the per-cell pass
     * below is skipped when there are none.
     */
    private void applyToOverlappingObjects(CellStyle style) {
    	Iterable noteObjects = getWorksheet().noteObjects;
    	HashMap overlappingObjects = new HashMap();
    	for (NoteObject noteObject : (Iterable<NoteObject>)noteObjects) {
    		Box noteObjectArea = noteObject.getArea();
    		if (noteObjectArea.overlaps(area)) {
    			overlappingObjects.put(noteObject, noteObjectArea);
    		}
    	}
    	
    	if (overlappingObjects.size() == 0) return;
    	
    	for (int i = area.firstRow; i <= area.lastRow; i++) {
    		for (int j = area.firstCol; j <= area.lastCol; j++) {
    			// Each cell is styled through at most one object; when object areas overlap, the
    			// one chosen follows HashMap iteration order.
    			NoteObject noteObject = findObjectAt(overlappingObjects, i, j);
    			if (noteObject != null)
    				noteObject.applyStyle(i, j, style);
    		}
    	}
    }
    
    /**
     * Linear scan over the overlapping objects; returns null when no object area contains the
     * cell.
     */
    private NoteObject findObjectAt(HashMap overlappingObjects, int row, int col) {
    	for (Object key : overlappingObjects.keySet()) {
    		Box noteObjectArea = (Box)overlappingObjects.get(key);
    		if (noteObjectArea.contains(row, col)) return (NoteObject)key;
    	}
    	return null;
    }

	public void setStyle(CellStyle style,StyleFlags flags) {
		this.applyStyleTo(style, flags, true);
	}

	/**
	 * Picks one of three paths: whole rows get row styles and return; whole columns get column
	 * styles and then continue with the cell pass; otherwise only cells are changed. With
	 * all-cells flags every cell gets one shared style index; otherwise the flags are merged into
	 * each cell's own style.
	 */
	void applyStyleTo (CellStyle style, StyleFlags flags, boolean applyObjects) {
		this.cells.prepare(1);
		if (style.getStyleParent() == null) {
			style.setStyleParent(cells.getStyles());
		}

		final Box area = this.area;

		RowCollection rows = this.cells.getRows();

		this.cells.release();
		int lastRow = area.lastRow;
		int newIndex = -1;
		// The shared style index is only looked up when the whole style is applied; the merge path
		// below does not use it.
		if (flags.isAllCells() && (style != null)) {
			newIndex = getWorksheet().styleTable.indexOf(style);
		}

		if (this.isEntireRows(16383)) {
			for (int i = area.firstRow; i <= lastRow; i++) {
				RowData row2 = rows.getRow(i, false, true, false);

				row2.setStyle(style, flags);
			}
			return;
		}

		if (this.isEntireColumns(1048575)) {
			// For whole columns the cell pass stops at the holder's maximum row instead of
			// visiting every row down to 1048575.
			lastRow = this.cells.getMaxRow();

			for (int j = area.firstCol; j <= area.lastCol; j++) {
				ColumnData column = this.cells.getColumns().getColumnFor(j);

				if (flags.isAllCells()) {
					column.setStyleIndex(newIndex);
				} else {
					CellStyle columnStyle = column.getStyle();
					StyleComparer.apply(style, columnStyle, flags);
					column.setStyle(columnStyle);
				}
			}
		}

		// the whole style is applied: every cell shares one style index
		if (flags.isAllCells()) {
			for (int j = area.firstRow; j <= lastRow; j++) {
				RowData row2 = rows.getRow(j, false, true, false);

				for (int k = area.firstCol; k <= area.lastCol; k++) {
					CellData cell = row2.getCell(k);

					if ((j == area.firstRow) && (j != 0)) {
						if (style.hasAttribute(1024)) {
							cell.setStyle(style);
						}
					}
					cell.setStyleIndex(newIndex);
				}
			}

			if (applyObjects && getWorksheet().isActive())
				applyToOverlappingObjects(style);

			return;
		}

		// maps an old style index to the index of its modified copy
		HashMap map = new HashMap();
		for (int l = area.firstRow; l <= lastRow; l++) {
			RowData row3 = rows.getRow(l, false, true, false);

			for (int i1 = area.firstCol; i1 <= area.lastCol; i1++) {
				CellData cell = row3.getCell(i1);

				// Cells on the range's edge that a border or side flag targets are styled one by
				// one, because each edge needs its own side merged in. Example: in a 3x3 range
				// with the borders flag, the eight outer cells take this path and the centre cell
				// takes the shared-index path.
				if (((i1 == area.firstCol) && (flags.isBorders() || flags.isLeft()))
					||

					((i1 == area.lastCol) && (flags.isBorders() || flags.isRight()))
					||

					((l == area.firstRow) && (flags.isBorders() || flags.isTop())) ||

					((l == area.lastRow) && (flags.isBorders() || flags.isBottom()))) {

					CellStyle cellStyle = cell.getStyle();

					StyleComparer.apply(style, cellStyle, flags);

					cell.setStyle(cellStyle);
				} else {
					int num4 = cell.getStyleIndex();
					// Cells that had the same old style index reuse the index of the copy made for
					// the first such cell, so equal styles stay shared.
					if (map.get(num4) != null) {
						cell.setStyleIndex(((Integer) map.get(num4)).intValue());
					} else {
						CellStyle cellStyle = cell.getStyle();
						// A style that is neither named nor has a non-empty name is marked locked
						// before the flags are merged.
						if (!cellStyle.isNamedStyle() && StringHelper.isNullOrEmpty(cellStyle.getName())) {
							cellStyle.setLocked(true);
						}

						StyleComparer.apply(style, cellStyle, flags);

						cell.replaceStyle(cellStyle);
						map.put(num4, cell.getCurrentStyleIndex());
					}
				}

			}

		}
		if (applyObjects && getWorksheet().isActive())
			applyToOverlappingObjects(style);
	}
	
	  /**
	   * A null style gives index -1, which is then assigned to every cell of the range.
	   */
	  public void setStyle(CellStyle style) {
		   this.cells.prepare(1);
		   int index = -1;
		   if (style != null) {
		        index = this.cells.getStyles().indexOf(style);
		    }
		    setStyleIndex(index);
		}
          
		void setStyleIndex (int styleIndex) {  
		    final Box area = this.area;	      
		    for (int i = area.firstRow; i <= area.lastRow; i++) {
		    	for (int j = area.firstCol; j <= area.lastCol; j++) {
		    		CellData cell = this.cells.cellAt(i, j, false);
		            cell.setStyleIndex(styleIndex);
		        }
		    }
		}

		/**
		 * map caches old style index to new index for one border side, so the modified copy is
		 * built once per distinct old style and reused by later cells that share it.
		 */
		private void applyBorderToCell(CellData cell, HashMap map, int index, int weight,LineStyle lineStyle) {
		    int styleIndex = cell.getStyleIndex();
		    if(map.get(styleIndex) != null) {
		        cell.setStyleIndex(((Integer)map.get(styleIndex)).intValue());
		        return;
		    }
		    CellStyle cellStyle = cell.getStyle();
		    CadFormatReader border1 = cellStyle.getBorders().getBorder(index);
		    border1.setWeight(weight);
		    border1.lineStyle = lineStyle;
		    cell.replaceStyle(cellStyle);
		    map.put(styleIndex, cell.getCurrentStyleIndex());
		}

		/**
		 * Border codes 1, 2, 4 and 8 set the left, right, top and bottom flag; any other code
		 * returns flags with nothing set.
		 */
		private static StyleFlags createBorderFlags(int borderIndex) {
		    StyleFlags flags = new StyleFlags();
		    switch (borderIndex)
		    	{
		    	    case 1: // left
		    	    	flags.setLeft(true);
		    	    	break;
		    	    case 2: // right
		    	    	flags.setRight(true);
		    	    	break;
		    	    case 4: // top
		    	    	flags.setTop(true);
		    	    	break;
		    	    case 8: // bottom
		    	    	flags.setBottom(true);
		    	    	break;
		    	    default:
		    	    	break;
		    }
		    return flags;
		}

		/**
		 * borders is a bit mask of the side codes 1, 2, 4 and 8. A whole-row range with exactly
		 * top or bottom, or a whole-column range with exactly left or right, is styled at row or
		 * column level, including the opposite side of the neighbouring row or column. Any other
		 * case sets the bits on edge cells, so a mask such as 12 on whole rows falls through to
		 * the cell loop.
		 */
		public void setBorder(int borders, int weight, LoadOptions2 loadOptions) {
			if (this.isEntireRows(16383) && 
				 (borders == 4 || borders == 8)) {
		        CellStyle style = new CellStyle(this.cells.getStyles());
		        StyleFlags flags = createBorderFlags(borders);
		        style.getBorders().getBorder(borders).setWeight(weight);
		        style.getBorders().getBorder(borders).lineStyle = loadOptions.lineStyle;
		        // Example: for rows 3..5 with top, row 3 gets a top border and row 2 gets a
		        // matching bottom border, so the shared edge looks the same from both rows.
		        int row = (borders == 4) ? this.area.firstRow : this.area.lastRow;
		        this.cells.getRows().getRowFor(row).applyStyle(style, flags);
		        int outerRow = (borders == 4) ? this.area.firstRow - 1 : this.area.lastRow + 1;
		        RowData outerRowData = null;
		        // The neighbouring row is skipped when it falls outside rows 0..1048575, that is
		        // above the first row or below the last.
		        if(outerRow >= 0 && outerRow <= 1048575)
		            outerRowData = this.cells.getRows().getRow(outerRow, true, true, false);
		        if(outerRowData != null) {
		            int borderInverse = (borders == 4) ? 8 : 4;
		            CellStyle inverseStyle = new CellStyle(this.cells.getStyles());
		            StyleFlags inverseFlags = createBorderFlags(borderInverse);
		            inverseStyle.getBorders().getBorder(borderInverse).setWeight(weight);
		            inverseStyle.getBorders().getBorder(borderInverse).lineStyle = loadOptions.lineStyle;
		            outerRowData.applyStyle(inverseStyle, inverseFlags);
		        }
		        return;
		    }
		    if(this.isEntireColumns(1048575) && (borders == 1 || borders == 2))
		    {
		        CellStyle style = new CellStyle(this.cells.getStyles());
		        StyleFlags flags = createBorderFlags(borders);
		        style.getBorders().getBorder(borders).setWeight(weight);
		        style.getBorders().getBorder(borders).lineStyle = loadOptions.lineStyle;
		        int column = (borders == 1) ? this.area.firstCol : this.area.lastCol;
		        this.cells.getColumns().getColumnFor(column).applyStyle(style, flags);
		        int outerColumn = (borders == 1) ? this.area.firstCol - 1 : this.area.lastCol + 1;
		        ColumnData outerColumnData = null;
		        // The neighbouring column is skipped when it falls outside columns 0..16383.
		        if(outerColumn >= 0 && outerColumn <= 16383)
		            outerColumnData = this.cells.getColumns().getColumn(outerColumn);
		        if(outerColumnData != null) {
		            int borderInverse = (borders == 1) ? 2 : 1;
		            CellStyle inverseStyle = new CellStyle(this.cells.getStyles());
		            StyleFlags inverseFlags = createBorderFlags(borderInverse);
		            inverseStyle.getBorders().getBorder(borderInverse).setWeight(weight);
		            inverseStyle.getBorders().getBorder(borderInverse).lineStyle = loadOptions.lineStyle;
		            outerColumnData.applyStyle(inverseStyle, inverseFlags);
		        }
		        return;
		    }
		    int borderTypes[] = new int[4];
		    borderTypes[0] = 1;
		    borderTypes[1] = 2;
		    borderTypes[2] = 4;
		    borderTypes[3] = 8;
		    for(int k = 0; k < borderTypes.length; k++) {
		        // A side is handled only when its bit is set, for example mask 5 handles left (1)
		        // and top (4).
		        int border = borders & borderTypes[k];
		        if(border != borderTypes[k])
		            continue;
		        Box area = this.area;
		        // Fresh maps for each side keep the cached copies of one side apart from another
		        // side's. map2 is separate because the neighbouring cells get the opposite border,
		        // a different change to possibly the same old style index.
		        HashMap map = new HashMap();
		        HashMap map2 = new HashMap();
		        switch (borderTypes[k]) {
					case 1:
						for(int j = area.firstRow; j <= area.lastRow; j++)
				        {
				            // The left border goes on each cell of the first column, from the
				            // first row to the last.
				            CellData cell = this.cells.cellAt(j, area.firstCol, false);
				            int styleIndex = cell.getStyleIndex();
				            if(map.get(styleIndex) != null)
				            {
				                cell.setStyleIndex(((Integer)map.get(styleIndex)).intValue());
				            } else
				            {
				                CellStyle cellStyle = cell.getStyle();
				                CadFormatReader border1 = cellStyle.getBorders().getBorder(1);
				                border1.setWeight(weight);
				                border1.lineStyle = loadOptions.lineStyle;
				                cell.replaceStyle(cellStyle);
				                map.put(styleIndex, cell.getCurrentStyleIndex());
				            }
				        }
				
						break;
					case 2:
						for(int j = area.firstRow; j <= area.lastRow; j++)
				        {
				            // The right border goes on each cell of the last column.
				            CellData cell = this.cells.cellAt(j, area.lastCol, false);
				            int styleIndex = cell.getStyleIndex();
				            if(map.get(styleIndex) != null)
				            {
				                cell.setStyleIndex(((Integer)map.get(styleIndex)).intValue());
				            } else
				            {
				                CellStyle cellStyle = cell.getStyle();
				                CadFormatReader border1 = cellStyle.getBorders().getBorder(2);
				                border1.setWeight(weight);
				                border1.lineStyle = loadOptions.lineStyle;
				                cell.replaceStyle(cellStyle);
				                map.put(styleIndex, cell.getCurrentStyleIndex());
				            }
				        }
				
						break;
						
					case 4:
						for(int j = area.firstCol; j <= area.lastCol; j++)
				        {
				            CellData cell = this.cells.cellAt(area.firstRow, j, false);
				            applyBorderToCell(cell, map, 4, weight,loadOptions.lineStyle);
				            // Row 0 has no row above it, so no neighbouring bottom border is set
				            // there.
				            if(area.firstRow != 0)
				            {
				                // the cell above gets the matching bottom border
				                CellData outerCell = this.cells.cellAt(area.firstRow - 1, j, true);
				                if(outerCell != null)
				                    applyBorderToCell(outerCell, map2, 8, weight,loadOptions.lineStyle);
				            }
				        }
				
						break;
				
					case 8:
						for(int j = area.firstCol; j <= area.lastCol; j++)
				        {
				            // The bottom border goes on each cell of the last row; unlike top, no
				            // border is set on the row below.
				            CellData cell = this.cells.cellAt(area.lastRow, j, false);
				            int styleIndex = cell.getStyleIndex();
				            if(map.get(styleIndex) != null)
				            {
				                cell.setStyleIndex(((Integer)map.get(styleIndex)).intValue());
				            } else
				            {
				                CellStyle cellStyle = cell.getStyle();
				                CadFormatReader border1 = cellStyle.getBorders().getBorder(8);
				                border1.setWeight(weight);
				                border1.lineStyle = loadOptions.lineStyle;
				                cell.replaceStyle(cellStyle);
				                map.put(styleIndex, cell.getCurrentStyleIndex());
				            }
				        }
				
						break;
				
					default:
						return;
				}		        
		    }
	}

	/**
	 * Builds load options from the worksheet's sheet info, sets the given format on them, and then
	 * uses the mask-based overload above.
	 */
	public void setBorder(int border, int weight, final PdfDocumentLoader v) {
		final LoadOptions2 loadOptions = this.getWorksheet().getSheetInfo().createLoadOptions();
		loadOptions.setFormat(v);
		this.setBorder(border, weight, loadOptions);
	}
    
    /**
     * Shares the other range's Box rather than copying it, and takes its name; the cell holder
     * stays unchanged.
     */
    void copyFrom(CellRange range) {
    	area = range.area;
    	rangeName = range.getName();
    }

	/**
	* Gets a cell from this range. Note, that row and column lie in the {0,0} - {rowCount-1,columnCount-1} space.
	*
	* @param rowNumber a row number in the range space
	* @param columnNumber a column number in the range space
	* @return the cell in the range.
	*/
	public CellData getCell (int rowNumber, int columnNumber) {
		if (rowNumber < 0 || rowNumber >= this.getRowCount()) {
			throw new FormatException2(6, "Row or column is out of the range.");
		}
		if (columnNumber < 0 || columnNumber >= this.getColumnCount()) {
			throw new FormatException2(6, "Row or column is out of the range.");
		}
		return this.cells.cellAt(this.getFirstRow() + rowNumber, this.getFirstColumn() + columnNumber, false);
	}

	/**
	* Gets a cell from this range. Note, that row and column lie in the {0,0} - {rowCount-1,columnCount-1} space.
	*
	* @param rowNumber a row number in the range space
	* @param columnNumber a column number in the range space
	* @return the cell in the range.
	*/
	public CellData getOrCreateCell (int rowNumber, int columnNumber) {
		if (rowNumber < 0 || rowNumber >= this.getRowCount()) {
			throw new FormatException2(6, "Row or column is out of the range.");
		}
		if (columnNumber < 0 || columnNumber >= this.getColumnCount()) {
			throw new FormatException2(6, "Row or column is out of the range.");
		}
		return this.cells.createCell(this.getFirstRow() + rowNumber, this.getFirstColumn() + columnNumber);
	}

	public ChartModel getWorksheet () {
		return this.cells.worksheet;
	}

	@Override
	public String toString () {
		StringBuilder sb = new StringBuilder();
		sb.append("Aspose.Cells.Range [ ");
		if (this.rangeName != null) {
			sb.append(this.rangeName).append(" : ").append(this.cells.worksheet.getName()).append("!")
				.append(this.toAddressString()).append(" ]");
		} else {
			sb.append(this.cells.worksheet.getName()).append("!").append(this.toAddressString()).append(" ]");
		}
		return StringBuilderHelper.asString(sb);
	}

	/**
	 * Extended settings use the 1048575-row, 16383-column limits; otherwise the smaller 65535-row,
	 * 255-column limits are passed to RangeUtil.appendArea.
	 */
	void appendAddress (StringBuilder sb) {
		if (this.rangeName != null) {
			sb.append(this.rangeName).append(" : ");
		}
		sb.append(this.cells.worksheet.getName()).append("!");
		if (this.cells.worksheet.getSettings().isExtended()) {
			RangeUtil.appendArea(sb, this.area.firstRow, this.area.firstCol, this.area.lastRow, this.area.lastCol, 1048575, 16383);
		} else {
			RangeUtil.appendArea(sb, this.area.firstRow, this.area.firstCol, this.area.lastRow, this.area.lastCol, 65535, 255);
		}
	}

}
