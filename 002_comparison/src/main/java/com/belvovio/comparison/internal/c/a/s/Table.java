/*
 * Models a table shape as a grid of rows and columns of cells, with merging, style-preset
 * selection, a byte of display flags, border choice between neighbouring cells and rendering.
 * Cells are reached through rows, and the column collection is taken from the row collection, so
 * both views share one grid. Most mutators end with invalidate2, which clears the layout-valid
 * flag and drops the border and per-cell shape caches. reset and draw then rerun layoutRows to
 * recompute row offsets and heights from cell text before the frame is resized or anything is
 * painted. draw paints in passes: table background, cell fills, vertical then horizontal borders,
 * diagonals, then cell text.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.PointF2;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.RectF;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;
import com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock;

import java.util.Iterator;

/**
 Represents a table shape.
 
 
*/
public final class Table extends GraphicalObject implements ITable
{
	/**
	 Returns the cell with specified column and row index.
	 
	 @param columnIndex The column index.
	 @param rowIndex The row index.
	 @return The cell.
	*/
	@Override
	public final ICell get_Item(int columnIndex, int rowIndex)
	{
		// The row is looked up first, so the row index is checked against the row collection and
		// the column index against that row's cells. The arguments come in column, row order, the
		// reverse of the lookup.
		return rows.get_Item(rowIndex).get_Item(columnIndex);
	}

	/**
	 * Optional alternate table that draw hands rendering to when its text checks match; it may be
	 * null, in which case this table draws itself.
	 */
	private Table parentTable;

	final Table getParentTable()
	{
		return parentTable;
	}
	final void setParentTable(Table value)
	{
		parentTable = value;
	}

	/**
	 Returns the row collection.
	 
	 @return The row collection.
	*/
	@Override
	public final IRowCollection getRows()
	{
		return rows;
	}
	/**
	 * Grid storage; cells are reached through rows, and layout code writes row offsets,
	 * totalHeight and heightsValid on it directly.
	 */
	RowCollection rows;

	/**
	 Returns the column collection.
	 
	 @return The column collection.
	*/
	@Override
	public final IColumnCollection getColumns()
	{
		return columns;
	}
	/**
	 * Same object as rows.columns, assigned in the constructor, so the two collections stay
	 * paired.
	 */
	ColumnCollection columns;

	private TableFormat tableFormat;

	/**
	 Returns the table shape formatting.
	 
	 @return The table shape formatting.
	*/
	public final ITableFormat getTableFormat()
	{
		return tableFormat;
	}

	/**
	 Merges several cells.
	 
	 @param cell1 The first cell.
	 @param cell2 The second cell.
	 @param allowSplitting If it is set to false and the specified cells' spans don't fit in the rectangular area formed by arrangement of already merged cells, an exception is thrown.
	 @return The result cell.
	*/
	@Override
	public final ICell mergeCells(ICell cell1, ICell cell2, boolean allowSplitting)
	{
		// The casts assume both cells belong to this implementation. Merging a cell with itself
		// returns it unchanged and does not invalidate anything.
		Cell subCell1 = (Cell) cell1;
		Cell subCell2 = (Cell) cell2;
		if (subCell1 == subCell2)
		{
			return subCell1;
		}

		// The target area is the bounding rectangle of both cells' spans, with end indices
		// exclusive. Example: a cell at columns 1 to 2 (end 3), row 0 (end 1) and one at column 3
		// (end 4), rows 2 to 3 (end 4) give firstColumn 1, firstRow 0, endColumn 4, endRow 4.
		int firstColumn = MathF.min(subCell1.getFirstColumnIndex(), subCell2.getFirstColumnIndex());
		int firstRow = MathF.min(subCell1.getFirstRowIndex(), subCell2.getFirstRowIndex());
		int endColumn = MathF.max(subCell1.getEndColumnIndex(), subCell2.getEndColumnIndex());
		int endRow = MathF.max(subCell1.getEndRowIndex(), subCell2.getEndRowIndex());

		// First pass walks along the top and bottom edges: a merged cell that starts above
		// firstRow or runs past endRow straddles the edge and is split so the area's edges fall on
		// cell edges. The step uses the bottom cell's column span to skip columns it already
		// covers.
		for (int columnIndex = firstColumn; columnIndex < endColumn;)
		{
			IColumn column = columns.get_Item(columnIndex);
			Cell cell = (Cell) column.get_Item(firstRow);
			int cellFirstRow = cell.getFirstRowIndex();
			if (cellFirstRow < firstRow)
			{
				if (!allowSplitting)
				{
					throw new PptxEditException("Can't break merged cells");
				}
				// splitRow takes an offset from the cell's own first row; a cell starting at row 1
				// with firstRow 3 is split after 2 rows.
				cell.splitRow(firstRow - cellFirstRow);
			}

			cell = (Cell) column.get_Item(endRow - 1);
			cellFirstRow = cell.getFirstRowIndex();
			// cellFirstRow plus rowSpan is the cell's exclusive end; when it lies beyond endRow
			// the cell is split at endRow.
			if (cellFirstRow + cell.getRowSpan() > endRow)
			{
				if (!allowSplitting)
				{
					throw new PptxEditException("Can't break merged cells");
				}
				cell.splitRow(endRow - cellFirstRow);
			}

			columnIndex += cell.getColSpan();
		}

		// Second pass does the same along the left and right edges with column splits; it runs
		// after the row splits, so it sees the spans they produced.
		for (int rowIndex = firstRow; rowIndex < endRow;)
		{
			Row row = rows.rowAt(rowIndex);
			Cell cell = (Cell) row.get_Item(firstColumn);
			int cellFirstColumn = cell.getFirstColumnIndex();
			if (cellFirstColumn < firstColumn)
			{
				if (!allowSplitting)
				{
					throw new PptxEditException("Can't break merged cells");
				}
				cell.splitColumn(firstColumn - cellFirstColumn);
			}

			cell = (Cell) row.get_Item(endColumn - 1);
			cellFirstColumn = cell.getFirstColumnIndex();
			if (cellFirstColumn + cell.getColSpan() > endColumn)
			{
				if (!allowSplitting)
				{
					throw new PptxEditException("Can't break merged cells");
				}
				cell.splitColumn(endColumn - cellFirstColumn);
			}

			rowIndex += cell.getRowSpan();
		}

		// The top-left cell of the area becomes the result; its spans are set to the full
		// rectangle before unmergeCells runs, so that call works on the new extents.
		Cell firstCell = getCellAt(firstColumn, firstRow);
		firstCell.mergeOrigin = null;
		firstCell.colSpan = endColumn - firstColumn;
		firstCell.rowSpan = endRow - firstRow;
		firstCell.unmergeCells(true);

		// The row and column collections are then given the merged range to prune, rows before
		// columns, followed by invalidation of layout and caches.
		rows.removeMergedRows(firstRow, endRow - firstRow);
		columns.removeEmptyColumnsRange(firstColumn, endColumn - firstColumn);

		invalidate2();
		return firstCell;
	}

	/**
	 * Link to a table style; when it is the same as ResourceLock.DEFAULT, the table has either no
	 * style or its own style override.
	 */
	ResourceLock styleRef;

	/**
	 Style preset used with the table.
	 
	 @return The preset index; 0 when no style is set, -1 when the table has its own style.
	*/
	@Override
	public final int getStylePreset()
	{
		// With the default link, the result depends only on whether an own style override exists:
		// none gives 0, one gives -1. Otherwise the linked style's index in the presentation's
		// table styles is returned.
		if (ResourceLock.isSame(styleRef, ResourceLock.DEFAULT))
		{
			return getTableStyle() == null ? 0 : -1;
		}

		return ((Presentation)getPresentation()).getTableStyles().getPresetIndex(styleRef.getLinked());
	}

	@Override
	public final void setStylePreset(int value)
	{
		// 0 clears the override and relinks to the default; -1 creates an override on the default
		// style if none exists and keeps the default link; any other value links to that preset's
		// lock and replaces the override with the one for it.
		if (value == 0)
		{
			setTableStyle(null);
			ResourceLock.DEFAULT.link(styleRef);
		}
		else if (value == -1)
		{
			if (getTableStyle() == null)
			{
				setTableStyle(new TableStyleOverride(this, ResourceLock.DEFAULT.getLinked(), null));
			}

			ResourceLock.DEFAULT.link(styleRef);
		}
		else
		{
			ResourceLock lockRef = ((Presentation)getPresentation()).getTableStyles().getStyleEntry(value).getLock();
			// A preset whose lock is the default one leaves the table untouched and skips
			// invalidation.
			if (ResourceLock.isSame(lockRef, ResourceLock.DEFAULT))
			{
				return;
			}

			lockRef.link(styleRef);
			setTableStyle(((Presentation)getPresentation()).getTableStyles().getTableStyleOverride(lockRef.getLinked()));
		}

		invalidate2();
	}

	/**
	 * Bit field read by the getters below: 1 right-to-left, 2 first row, 4 first column, 8 last
	 * row, 0x10 last column, 0x20 horizontal banding, 0x40 vertical banding.
	 */
	private byte flags;

	/**
	 * Returns the base class properties cast to TableData; the constructor hands the superclass a
	 * TableData, so the cast holds.
	 */
	final TableData onSketchFormatChanged()
	{
		return (TableData)super.getPptxProps();
	}

	final TableStyleOverride getTableStyle()
	{
		return onSketchFormatChanged().getStyle();
	}
	final void setTableStyle(TableStyleOverride value)
	{
		onSketchFormatChanged().setStyle(value);
	}

	/**
	 If true the table columns are laid out from right to left.
	 
	 @return If true the table columns are laid out from right to left.
	*/
	@Override
	public final boolean getRightToLeft()
	{
		// Masking with 0xff first turns the signed byte into 0..255 before the bit test.
		return (flags & 0xff & 1) != 0;
	}
	@Override
	public final void setRightToLeft(boolean value)
	{
		if (value)
		{
			flags |= (byte)1;
		}
		else
		{
			// 0xfe clears only bit 1 and leaves the other flags as they are.
			flags &= (byte)0xfe;
		}
	}

	/**
	 If true it will show first row with special formatting.
	 
	 @return If true it will show first row with special formatting.
	*/
	@Override
	public final boolean getFirstRow()
	{
		return (flags & 0xff & 2) != 0;
	}
	@Override
	public final void setFirstRow(boolean value)
	{
		if (value)
		{
			flags |= 2;
		}
		else
		{
			// 2 ^ 0xff is 0xfd, a mask clearing only bit 2; the setters below build their masks
			// the same way.
			flags &=  (byte) (2 ^ 0xff);
		}

		// These flags change how cells are rendered, so cached layout, borders and cell shapes are
		// dropped.
		invalidate2();
	}

	/**
	 If true it will show first column with special formatting.
	 
	 @return If true it will show first column with special formatting.
	*/
	@Override
	public final boolean getFirstCol()
	{
		return (flags & 0xff & 4) != 0;
	}
	@Override
	public final void setFirstCol(boolean value)
	{
		if (value)
		{
			flags |= 4;
		}
		else
		{
			flags &=  (byte) (4 ^ 0xff);
		}

		invalidate2();
	}

	/**
	 If true it will show last row with special formatting.
	 
	 @return If true it will show last row with special formatting.
	*/
	@Override
	public final boolean getLastRow()
	{
		return (flags & 0xff & 8) != 0;
	}
	@Override
	public final void setLastRow(boolean value)
	{
		if (value)
		{
			flags |= 8;
		}
		else
		{
			flags &=  (byte) (8 ^ 0xff);
		}

		invalidate2();
	}

	/**
	 If true it will show last column with special formatting.
	 
	 @return If true it will show last column with special formatting.
	*/
	@Override
	public final boolean getLastCol()
	{
		return (flags & 0xff & 0x10) != 0;
	}
	@Override
	public final void setLastCol(boolean value)
	{
		if (value)
		{
			flags |= 0x10;
		}
		else
		{
			flags &=  (byte) (0x10 ^ 0xff);
		}

		invalidate2();
	}

	/**
	 If true it will show special row banding formatting for even numbered rows.
	 
	 @return If true it will show special row banding formatting for even numbered rows.
	*/
	@Override
	public final boolean getHorizontalBanding()
	{
		return (flags & 0xff & 0x20) != 0;
	}
	@Override
	public final void setHorizontalBanding(boolean value)
	{
		if (value)
		{
			flags |= 0x20;
		}
		else
		{
			flags &=  (byte) (0x20 ^ 0xff);
		}

		invalidate2();
	}

	/**
	 If true it will show special column banding formatting for even numbered columns.
	 
	 @return If true it will show special column banding formatting for even numbered columns.
	*/
	@Override
	public final boolean getVerticalBanding()
	{
		return (flags & 0xff & 0x40) != 0;
	}
	@Override
	public final void setVerticalBanding(boolean value)
	{
		if (value)
		{
			flags |= 0x40;
		}
		else
		{
			flags &=  (byte) (0x40 ^ 0xff);
		}

		invalidate2();
	}

	/**
	 Defines fill type and properties.
	 Obsolete; use getTableFormat.getFillFormat
	 
	 @return The fill format.
	*/
	@Override
	@Deprecated
	public IFillFormat getFillFormat()
	{
		// Forwards to the table format's fill, the same object the newer accessor returns.
		return getTableFormat().getFillFormat();
	}

	/**
	 * Built lazily on first use and discarded by invalidate2, so it is rebuilt after any change
	 * that invalidates.
	 */
	final CellBorderCache getCellBorderCache()
	{
		if (cellBorderCache == null)
		{
			cellBorderCache = new CellBorderCache(this);
		}
		return cellBorderCache;
	}
	private CellBorderCache cellBorderCache;

	final TableFormat getFormat()
	{
		return (TableFormat)getTableFormat();
	}

	/**
	 * True as soon as any cell's text frame holds a math portion; cells without a text frame are
	 * skipped. Every grid position is scanned, including positions covered by a merge.
	 */
	final boolean hasAnyFlaggedText()
	{
		for (int rowIdx = 0; rowIdx < getRows().size(); rowIdx++)
		{
			for (int colIdx = 0; colIdx < getColumns().size(); colIdx++)
			{
				Cell cell = (Cell)get_Item(colIdx, rowIdx);
				if (cell.getTextFrame() != null && ((TextFrame)cell.getTextFrame()).containsMathPortion())
				{
					return true;
				}
			}
		}

		return false;
	}
	/**
	 * False as soon as a cell with a text frame is not math-only; a grid with no rows, no columns
	 * or no text frames gives true.
	 */
	final boolean hasNoFlaggedText()
	{
		for (int rowIdx = 0; rowIdx < getRows().size(); rowIdx++)
		{
			for (int colIdx = 0; colIdx < getColumns().size(); colIdx++)
			{
				Cell cell = (Cell)get_Item(colIdx, rowIdx);
				if (cell.getTextFrame() != null && !((TextFrame)cell.getTextFrame()).isMathOnly())
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Picks the line format drawn on the edge between two neighbours, cell1 being left or top and
	 * cell2 right or bottom; isHoriz selects the left/right pair of borders. A null cell marks the
	 * table edge, and two nulls give null.
	 */
	static ILineFormat chooseBorder(Cell cell1, Cell cell2, boolean isHoriz)
	{
		if (cell1 == null && cell2 == null)
		{
			return null;
		}

		if (cell1 == null)
		{
			ILineFormat res = isHoriz ? cell2.getCellFormat().getBorderLeft() : cell2.getCellFormat().getBorderTop();

			//if this property is set to noFill,
			//fill should be inherited from corresponding properties of cell format(if they are set)
			if ((res.getFillFormat().getFillType() == -1) || (res.getFillFormat().getFillType() == 0))
			{
				// Fill types -1 and 0 both count as unfilled here, so the root cell's border on
				// the same side is used when it has any other fill type.
				ILineFormat rootBorder = isHoriz ? cell2.getRootCell().getCellFormat().getBorderLeft() : cell2.getRootCell().getCellFormat().getBorderTop();
				if ((rootBorder.getFillFormat().getFillType() != -1) && (rootBorder.getFillFormat().getFillType() != 0))
				{
					return rootBorder;
				}
			}

			return res;
		}

		if (cell2 == null)
		{
			ILineFormat res = isHoriz ? cell1.getCellFormat().getBorderRight() : cell1.getCellFormat().getBorderBottom();

			//if this property is set to noFill,
			//fill should be inherited from corresponding properties of cell format(if they are set)
			if (res.getFillFormat().getFillType() == -1 || res.getFillFormat().getFillType() == 0)
			{
				ILineFormat rootBorder = isHoriz ? cell1.getRootCell().getCellFormat().getBorderRight() : cell1.getRootCell().getCellFormat().getBorderBottom();
				if ((rootBorder.getFillFormat().getFillType() != -1) && (rootBorder.getFillFormat().getFillType() != 0))
				{
					return rootBorder;
				}
			}
			return res;
		}

		// Two positions inside the same merged area share no border, so nothing is drawn between
		// them.
		if (cell2.isMergedCell() && cell2.getRootCell() == cell1.getRootCell())
		{
			return null;
		}

		ILineFormat borderFirst = isHoriz ? cell1.getCellFormat().getBorderRight() : cell1.getCellFormat().getBorderBottom(); //left/top cell
		ILineFormat borderSecond = isHoriz ? cell2.getCellFormat().getBorderLeft() : cell2.getCellFormat().getBorderTop();//right/bottom cell

		//if any of these properties are set to noFill, fill should be inherited from corresponding properties of cell format(if they are set)
		boolean bFirstNoFill = (borderFirst.getFillFormat().getFillType() == -1 || borderFirst.getFillFormat().getFillType() == 0);
		boolean bSecondNoFill = (borderSecond.getFillFormat().getFillType() == -1 || borderSecond.getFillFormat().getFillType() == 0);

		// When both sides are unfilled, the border of the root lying further right (or lower)
		// wins; on equal indices the second cell's root border is taken. Example: root columns 2
		// and 3 give 2 > 3 false, so cell2's root left border is used.
		if (bFirstNoFill && bSecondNoFill)
		{
			if (isHoriz)
			{
				return cell1.getRootCell().getColumn().getIndex() > cell2.getRootCell().getColumn().getIndex() ? cell1.getRootCell().getCellFormat().getBorderRight() : cell2.getRootCell().getCellFormat().getBorderLeft();
			}

			return cell1.getRootCell().getRow().getIndex() > cell2.getRootCell().getRow().getIndex() ? cell1.getRootCell().getCellFormat().getBorderBottom() : cell2.getRootCell().getCellFormat().getBorderTop();
		}

		// Otherwise a filled side beats an unfilled one, and when both are filled the second
		// cell's border wins.
		if (bSecondNoFill)
		{
			return borderFirst;
		}

		return borderSecond;
	}

	//no fill treated as invisible
	static ILineFormat chooseMergedBorder(Cell cell1, Cell cell2, boolean isHoriz)
	{
		// Works like chooseBorder, but only fill type -1 counts as unfilled and root-cell borders
		// are weighed for merged positions. At a table edge a merged cell takes its root's border
		// whenever that border's fill type is not -1.
		if (cell1 == null && cell2 == null)
		{
			return null;
		}

		if (cell1 == null)
		{
			ILineFormat res = isHoriz ? cell2.getCellFormat().getBorderLeft() : cell2.getCellFormat().getBorderTop();
			if (cell2.isMergedCell())
			{
				ILineFormat rootBorder = isHoriz ? cell2.getRootCell().getCellFormat().getBorderLeft() : cell2.getRootCell().getCellFormat().getBorderTop();
				if (rootBorder.getFillFormat().getFillType() != -1)
				{
					return rootBorder;
				}
			}

			return res;
		}

		if (cell2 == null)
		{
			ILineFormat res = isHoriz ? cell1.getCellFormat().getBorderRight() : cell1.getCellFormat().getBorderBottom();
			if (cell1.isMergedCell())
			{
				ILineFormat rootBorder = isHoriz ? cell1.getRootCell().getCellFormat().getBorderRight() : cell1.getRootCell().getCellFormat().getBorderBottom();
				if (rootBorder.getFillFormat().getFillType() != -1)
				{
					return rootBorder;
				}
			}

			return res;
		}

		if (cell2.isMergedCell() && cell2.getRootCell() == cell1.getRootCell())
		{
			return null;
		}

		ILineFormat borderFirst = isHoriz ? cell1.getCellFormat().getBorderRight() : cell1.getCellFormat().getBorderBottom();	//left/top cell
		ILineFormat borderSecond = isHoriz ? cell2.getCellFormat().getBorderLeft() : cell2.getCellFormat().getBorderTop();//right/bottom cell

		// Fill type 0 does not make a side unfilled in this method; only -1 does.
		boolean bFirstNoFill = borderFirst.getFillFormat().getFillType() == -1;
		boolean bSecondNoFill = borderSecond.getFillFormat().getFillType() == -1;

		if (bFirstNoFill && bSecondNoFill)
		{
			if (isHoriz)
			{
				return cell1.getRootCell().getColumn().getIndex() > cell2.getRootCell().getColumn().getIndex() ? cell1.getRootCell().getCellFormat().getBorderRight() : cell2.getRootCell().getCellFormat().getBorderLeft();
			}

			return cell1.getRootCell().getRow().getIndex() > cell2.getRootCell().getRow().getIndex() ? cell1.getRootCell().getCellFormat().getBorderBottom() : cell2.getRootCell().getCellFormat().getBorderTop();
		}

		//a border of the root cell replaces the cell's own border if it is defined and if:
		//a. it is a noFill line,
		//b. or its root cell lies after the other root cell (before or at it for the second cell)
		if (cell1.isMergedCell())
		{
			// For a merged left/top cell, its root's border replaces its own when that root border
			// has fill type 0 or the root lies strictly after the other root; the replacement is
			// applied only if its fill type is not -1.
			ILineFormat rootBorderFirst = null;
			if (isHoriz)
			{
				if (cell1.getRootCell().getCellFormat().getBorderRight().getFillFormat().getFillType() == 0 || cell1.getRootCell().getColumn().getIndex() > cell2.getRootCell().getColumn().getIndex())
				{
					rootBorderFirst = cell1.getRootCell().getCellFormat().getBorderRight();
				}
			}
			else
			{
				if (cell1.getRootCell().getCellFormat().getBorderBottom().getFillFormat().getFillType() == 0 || cell1.getRootCell().getRow().getIndex() > cell2.getRootCell().getRow().getIndex())
				{
					rootBorderFirst = cell1.getRootCell().getCellFormat().getBorderBottom();
				}
			}

			if (rootBorderFirst != null && rootBorderFirst.getFillFormat().getFillType() != -1)
			{
				borderFirst = rootBorderFirst;
			}
		}

		// The right/bottom side uses the mirrored test with <= instead of >, so on equal root
		// indices the second cell's root border qualifies while the first's does not.
		if (cell2.isMergedCell())
		{
			ILineFormat rootBorderSecond = null;
			if (isHoriz)
			{
				if (cell2.getRootCell().getCellFormat().getBorderLeft().getFillFormat().getFillType() == 0 || cell1.getRootCell().getColumn().getIndex() <= cell2.getRootCell().getColumn().getIndex())
				{
					rootBorderSecond = cell2.getRootCell().getCellFormat().getBorderLeft();
				}
			}
			else
			{
				if (cell2.getRootCell().getCellFormat().getBorderTop().getFillFormat().getFillType() == 0 || cell1.getRootCell().getRow().getIndex() <= cell2.getRootCell().getRow().getIndex())
				{
					rootBorderSecond = cell2.getRootCell().getCellFormat().getBorderTop();
				}
			}

			if (rootBorderSecond != null && rootBorderSecond.getFillFormat().getFillType() != -1)
			{
				borderSecond = rootBorderSecond;
			}
		}

		//a border is weak when it is undefined or taken from the merged cell's own format
		boolean firstWeak = borderFirst.getFillFormat().getFillType() == -1 || (cell1.isMergedCell() && ((LineFormat)borderFirst).getParent_Immediate() == (IShapeParent)cell1.getCellFormat());
		boolean secondWeak = borderSecond.getFillFormat().getFillType() == -1 || (cell2.isMergedCell() && ((LineFormat)borderSecond).getParent_Immediate() == (IShapeParent)cell2.getCellFormat());
		// The second border wins only when the first is weak and the second is not; in every other
		// case, including both weak, the first border is returned.
		if (firstWeak && !secondWeak)
		{
			return borderSecond;
		}

		return borderFirst;
	}

	final void clearGrid()
	{
		rows.clear();
		columns.clear();
	}
	/**
	 * Rebuilds the grid from scratch with one column per width and one row per height; negative
	 * heights are raised to 0, widths are passed on unchanged.
	 */
	final void setGridSizes(double[] columnWidths, double[] rowHeights)
	{
		clearGrid();
		for (int i = 0; i < columnWidths.length; i++)
		{
			columns.addColumn(columnWidths[i]);
		}

		for (int i = 0; i < rowHeights.length; i++)
		{
			rows.addRow(MathF.max(rowHeights[i], 0.0));
		}

		invalidate2();
	}

	/**
	 Retrieves cell at given position.
	 
	 @param x Column number (zero-based).
	 @param y Row number (zero-based).
	*/
	final Cell getCellAt(int x, int y)
	{
		// Goes through the row first, like get_Item; x is the column and y the row.
		return rows.rowAt(y).getCellAt(x);
	}

	/**
	 * The TableData given to the superclass is the store onSketchFormatChanged reads; styleRef
	 * starts linked to the default lock, which getStylePreset reports as 0 until an own style
	 * override is set.
	 */
	Table(IShapeParent parent)
	{
		super(parent, new TableData());
		styleRef = ResourceLock.DEFAULT.getLinked();
		tableFormat = new TableFormat(this);
		rows = new RowCollection(this);
		// Columns come from the row collection, so rows must be created first.
		columns = rows.columns;
	}

	@Override
	void invalidateLayout(ChangeArgs args)
	{
		super.invalidateLayout(args);
		// Only the layout flag is cleared here; the border and shape caches are left for
		// invalidate2.
		layoutValid = false;
	}
	final void invalidate2()
	{
		// Clears layout validity and both caches; getCellBorderCache and getCellShape rebuild them
		// lazily on next use.
		layoutValid = false;
		cellBorderCache = null;
		shapeCache = null;
	}

	/**
	 * True if any grid position has a text frame that reports itself initialized.
	 */
	final boolean hasAnyOtherFlaggedText()
	{
		for (int rowIdx = 0; rowIdx < getRows().size(); rowIdx++)
		{
			for (int colIdx = 0; colIdx < getColumns().size(); colIdx++)
			{
				Cell cell = (Cell)get_Item(colIdx, rowIdx);
				if (cell.getTextFrame() != null && ((TextFrame)cell.getTextFrame()).isInitialized())
				{
					return true;
				}
			}
		}

		return false;
	}

	@Override
	void draw(Graphics2 g, RenderContext context, InterruptionToken token)
	{
		if (getHidden())
		{
			return;
		}

		// Drawing is handed to the parent table when some cell holds math, some text frame is not
		// math-only, no text frame is initialized, and a parent exists. The parent borrows this
		// table's group shape for the call and has it reset to null afterwards.
		if (hasAnyFlaggedText() && !hasNoFlaggedText() && !hasAnyOtherFlaggedText() && getParentTable() != null)
		{
			getParentTable().setParentGroupShape(getParentGroupShape());
			getParentTable().draw(g, context, token);
			getParentTable().setParentGroupShape(null);
			return;
		}

		ShapeFrame bounds = getFrame();
		float x = bounds.getX();
		float y = bounds.getY();
		float width = bounds.getWidth();
		float height = bounds.getHeight();
		// A NaN position or size leaves no usable frame, so nothing is drawn.
		if (FloatUtil.isNaN(x) || FloatUtil.isNaN(y) || FloatUtil.isNaN(width) || FloatUtil.isNaN(height))
		{
			return;
		}

		// textXform is copied before the translation; the text pass builds each cell's transform
		// from this copy and adds the cell offsets itself.
		Matrix2 xform = createTransform(bounds);
		Matrix2 textXform = xform.copy();
		xform.translate(x, y);
		g.multiplyTransform(xform);

		int rowsCount = rows.size();
		int columnsCount = columns.size();
		BaseSlide sketch = (BaseSlide)getSlide();

		IThemeEffectiveData theme = sketch.createThemeEffective();
		// Row offsets and heights must be current before any cell rectangle below is computed.
		layoutRows(context);
		BackgroundRenderer background = null;
		TableStyleOverride style = getTableStyle();
		// A style fill whose type is not 0 is resolved against the slide theme; otherwise the
		// table's own fill format is used.
		IFillParamSource fillSource = (style != null && style.getStyleData().getFillStyle().getFillType() != 0) ? style.getStyleData().getFillStyle().resolveFill(sketch, theme) : getTableFormat().getFillFormat();
		if (fillSource != null)
		{
			ShapeFrame transform = new ShapeFrame(0f, 0f, bounds.getWidth(), bounds.getHeight(), bounds.getFlipH(), bounds.getFlipV(), bounds.getRotation());
			RenderFrameContext shape = new RenderFrameContext(transform, null, null, sketch, context);
			background = new BackgroundRenderer(shape, fillSource);
		}

		// The whole table rectangle is filled first, in local coordinates after the translation.
		g.fillRect(new RectF(0f, 0f, bounds.getWidth(), bounds.getHeight()), null, background);

		// Outlines stay off while cell fills are painted and are turned back on for the borders.
		g.setOutlineEnabled(false);
		for (int rowIdx = 0; rowIdx < rowsCount; rowIdx++)
		{
			Row row = rows.rowAt(rowIdx);
			double cellY = row.getOffset();
			// Positions covered by a merge advance by the root's column span, and a drawn cell by
			// its own span, so each visible cell is filled once.
			for (int colIdx = 0; colIdx < columnsCount;)
			{
				Cell cell = row.getCellAt(colIdx);
				if (cell.isMergedCell())
				{
					colIdx += cell.getRootCell().getColSpan();
					continue;
				}

				ShapeFrame cellBounds = getCellFrame(cell, cellY);
				RectF fillBounds = cellBounds.toBounds().copy();
				RenderFrameContext shape = getCellShape(cell, cellY, context);
				FillFormatEffective fill = cell.getFormat().getFillFormat().getEffectiveData();
				BackgroundRenderer cellBackground = new BackgroundRenderer(shape, fill);
				if (cellBackground != null)
				{
					cellBackground = cellBackground.withFrame(cellBounds);
				}
				else
				{
					cellBackground = background;
				}
				g.fillRect(fillBounds.copy(), null, cellBackground);

				colIdx += cell.getColSpan();
			}
		}

		g.setOutlineEnabled(true);
		float lastBorderBoundary = 0f;
		// Vertical borders, one pass per column boundary including the right edge at colIdx equal
		// to columnsCount. A segment is flushed whenever the chosen BorderLine differs by
		// reference from the current one, and once more down to the total height.
		for (int colIdx = 0; colIdx <= columnsCount; colIdx++)
		{
			BorderLine currentVBorder = null;
			float actualIndex = getColumnOffset(columnsCount, colIdx);
			for (int rowIdx = 0; rowIdx < rowsCount; rowIdx++)
			{
				float y0 = getRowY(rowIdx);
				// At the right edge there is no new cell, so the last column's cell becomes the
				// left neighbour and the right neighbour stays null.
				boolean newCell = colIdx < columnsCount;
				Cell cell = newCell ? getCellAt(colIdx, rowIdx) : getCellAt(colIdx - 1, rowIdx);
				RenderFrameContext shape = getCellShape(cell, y0, context);

				Cell leftCell = null;
				if (!newCell)
				{
					leftCell = cell;
				}
				else if (colIdx >= 1)
				{
					leftCell = getCellAt(colIdx - 1, rowIdx);
				}

				Cell rightCell = null;
				if (newCell && colIdx < columnsCount)
				{
					rightCell = cell;
				}

				LineFormat borderFormat = (LineFormat)chooseMergedBorder(leftCell, rightCell, true);
				BorderLine borderLine = null;
				//if the cell is merged, border should be placed only during rendering of the first column that is merged
				if (!newCell || !cell.isMergedCell() || (cell.isMergedCell() && cell.getRootCell().getFirstColumnIndex() == colIdx))
				{
					// Inside a merged area past its first column the line stays null, which
					// flushes the pending segment and draws nothing across the merged interior.
					borderLine = new BorderLine(shape, borderFormat.getEffective());
				}

				if (borderLine != currentVBorder)
				{
					drawBorderLine(new PointF2(actualIndex, lastBorderBoundary), new PointF2(actualIndex, y0), currentVBorder, g);
					currentVBorder = borderLine;
					lastBorderBoundary = y0;
				}
			}

			drawBorderLine(new PointF2(actualIndex, lastBorderBoundary), new PointF2(actualIndex, (float)rows.getTotalHeight()), currentVBorder, g);
		}

		float x1, x2;
		x1 = 0;
		// In right-to-left layout the horizontal borders end at x = 0 instead of at the total
		// width.
		x2 = getRightToLeft() ? 0 : (float)columns.getTotalWidth();
		// Horizontal borders, one pass per row boundary including the bottom edge, where the last
		// row's cell becomes the top neighbour.
		for (int rowIdx = 0; rowIdx <= rowsCount; rowIdx++)
		{
			BorderLine currentHBorder = null;
			float y0 = (float)(rowIdx < rowsCount ? rows.rowAt(rowIdx).getOffset() : rows.getTotalHeight());
			for (int colIdx = 0; colIdx < columnsCount; colIdx++)
			{
				float x0 = getColumnOffset(columnsCount, colIdx);
				boolean newCell = rowIdx < rowsCount;
				Cell cell = newCell ? getCellAt(colIdx, rowIdx) : getCellAt(colIdx, rowIdx - 1);
				RenderFrameContext shape = getCellShape(cell, y0, context);

				Cell topCell = null;
				if (!newCell)
				{
					topCell = cell;
				}
				else if (rowIdx >= 1)
				{
					topCell = getCellAt(colIdx, rowIdx - 1);
				}

				Cell bottomCell = null;
				if (newCell && rowIdx < rowsCount)
				{
					bottomCell = cell;
				}

				LineFormat borderFormat = (LineFormat)chooseMergedBorder(topCell, bottomCell, false);
				BorderLine borderLine = null;
				//if the cell is merged, border should be placed only during rendering of the first row that is merged
				if (!newCell || !cell.isMergedCell() || (cell.isMergedCell() && cell.getRootCell().getFirstRowIndex() == rowIdx))
				{
					// As with vertical borders, only the first row of a merged area produces a
					// line; rows inside it stay null.
					borderLine = new BorderLine(shape, borderFormat.getEffective());
				}

				if (borderLine != currentHBorder)
				{
					drawBorderLine(new PointF2(x1, y0), new PointF2(x0, y0), currentHBorder, g);
					currentHBorder = borderLine;
					x1 = x0;
				}
			}

			drawBorderLine(new PointF2(x1, y0), new PointF2(x2, y0), currentHBorder, g);
		}
		// Diagonals: the down line runs from top-left to bottom-right and the up line from
		// top-right to bottom-left of each visible cell's rectangle.
		for (int rowIdx = 0; rowIdx < rowsCount; rowIdx++)
		{
			Row row = rows.rowAt(rowIdx);
			double cellY = row.getOffset();
			for (int colIdx = 0; colIdx < columnsCount;)
			{
				Cell cell = row.getCellAt(colIdx);
				if (cell.isMergedCell())
				{
					colIdx += cell.getRootCell().getColSpan();
					continue;
				}

				RectF fillBounds = getCellFrame(cell, cellY).toBounds().copy();
				RenderFrameContext shape = getCellShape(cell, cellY, context);
				BorderLine line = new BorderLine(shape, ((LineFormat)cell.getCellFormat().getBorderDiagonalDown()).getEffective());

				if (line != null)
				{
					g.drawLine(line, new PointF2(fillBounds.getX(), fillBounds.getY()), new PointF2(fillBounds.getRight(), fillBounds.getBottom()));
				}

				line = new BorderLine(shape, ((LineFormat)cell.getCellFormat().getBorderDiagonalUp()).getEffective());
				if (line != null)
				{
					g.drawLine(line, new PointF2(fillBounds.getRight(), fillBounds.getY()), new PointF2(fillBounds.getX(), fillBounds.getBottom()));
				}

				colIdx += cell.getColSpan();
			}
		}
		// Text pass: each visible cell gets its own transform built from the untranslated copy and
		// moved to an inner corner of the cell.
		for (int rowIdx = 0; rowIdx < rowsCount; rowIdx++)
		{
			Row row = rows.rowAt(rowIdx);
			double cellY = row.getOffset();
			for (int colIdx = 0; colIdx < columnsCount;)
			{
				Cell cell = row.getCellAt(colIdx);
				if (cell.isMergedCell())
				{
					colIdx += cell.getRootCell().getColSpan();
					continue;
				}

				ShapeFrame frame = getCellFrame(cell, cellY);
				RectF fillBounds = frame.toBounds().copy();
				Matrix2 gXform = textXform.copy();
				switch (cell.getTextVerticalType())
				{
				// Types 1, 4, 5 and 6 start at the top-right inner corner and rotate 90; type 2
				// starts at the bottom-left inner corner and rotates 270; any other type stays
				// unrotated at the top-left inner corner. Example: left 10, top 20, width 100,
				// right margin 5, top margin 3 gives origin (105, 23) for type 1.
				case 1:
				case 4:
				case 5:
				case 6:
					gXform.translate(fillBounds.getLeft() + fillBounds.getWidth() - (float)cell.getMarginRight(), fillBounds.getTop() + (float)cell.getMarginTop());
					gXform.rotate(90);
					break;
				case 2:
					gXform.translate(fillBounds.getLeft() + (float)cell.getMarginLeft(), fillBounds.getTop() + fillBounds.getHeight() - (float)cell.getMarginBottom());
					gXform.rotate(270);
					break;
				default:
					gXform.translate(fillBounds.getLeft() + (float)cell.getMarginLeft(), fillBounds.getTop() + (float)cell.getMarginTop());
					break;
				}
				g.multiplyTransform(gXform);
				// Text bounds start at the new origin and use the full cell width and height.
				context.setBounds(new RectF(0, 0, (float)cell.getWidth(), (float)cell.getHeight()));

				// When the frame reports its portions were not rendered, a picture fill with the
				// presentation's no-image picture is painted over the cell instead.
				if (!((TextFrame)cell.getTextFrame()).renderPortions(g, context))
				{
					FillFormat foo = new FillFormat(this);
					foo.setFillType((byte)4);
					foo.getPictureFillFormat().getPicture().setImage(((ImageCollection)getPresentation().getImages()).getNoImage());
					foo.getPictureFillFormat().setPictureFillMode(1);

					ShapeFrame txfrm = new ShapeFrame(0.0, 0.0, frame.getWidth() - cell.getMarginLeft() - cell.getMarginRight(), frame.getHeight() - cell.getMarginTop() - cell.getMarginBottom(), frame.getFlipH(), frame.getFlipV(), frame.getRotation());
					BackgroundRenderer bgRenderer = new BackgroundRenderer(new RenderFrameContext(txfrm, null, null, sketch, context), foo);
					g.fillRect(new RectF(0f, 0f, frame.getWidth(), frame.getHeight()), null, bgRenderer);
				}
				g.endLayer();

				colIdx += cell.getColSpan();
			}
		}

		// Closes the table's layer and drops the per-cell shape cache, whose frames hold the row
		// offsets used in this pass.
		g.endLayer();
		shapeCache = null;
	}

	@Override
	void scaleContent(float originalWidth, float originalHeight, float scale)
	{
		// After the base scaling, cell font heights, margins, paragraph spacing and text-frame
		// margins, row minimal heights and column widths are multiplied by scale.
		super.scaleContent(originalWidth, originalHeight, scale);
		Iterator rowIterator = rows.iterator();
		try
		{
			while (rowIterator.hasNext())
			{
				Row row = (Row)rowIterator.next();
				Iterator cellIterator = row.cells.iterator();
				try
				{
					while (cellIterator.hasNext())
					{
						Cell cell = (Cell)cellIterator.next();
						TextFrame tfr = (TextFrame)cell.getTextFrame();
						if (tfr == null)
						{
							return;
						}

						Shape[] children = getChildShapes();
						TextFrameFormat tfrm = (TextFrameFormat)tfr.getTextFrameFormat();
						tfrm.getOwnTextStyle().scaleFontHeight(scale);
						cell.setMarginTop(cell.getMarginTop() * scale);
						cell.setMarginLeft(cell.getMarginLeft() * scale);
						cell.setMarginRight(cell.getMarginRight() * scale);
						cell.setMarginBottom(cell.getMarginBottom() * scale);
						Iterator paragraphIterator = tfr.getParagraphs().iterator();
						try
						{
							while (paragraphIterator.hasNext())
							{
								Paragraph pa = (Paragraph)paragraphIterator.next();
								pa.paragraphFormatInternal().scaleSpacing(scale);
								Iterator portionIterator = pa.getPortions().iterator();
								try
								{
									while (portionIterator.hasNext())
									{
										Portion ph = (Portion)portionIterator.next();
										ph.getFormat().scaleFont(scale);
										// A portion whose font height is NaN after scaling gets
										// its effective height written back, but only when the
										// table has no child shapes.
										if (FloatUtil.isNaN(ph.getFormat().getFontHeight()))
										{
											if (children.length == 0)
											{
												ph.getFormat().setFontHeight(ph.getFormat().getEffective().getFontHeight());
											}
										}
									}
								}
								finally
								{
									// Iterators are disposed only when they implement IDisposable;
									// the same finally pattern wraps each loop in this method.
									if (TypeChecks.implementsType(portionIterator, IDisposable.class))
									{
										((IDisposable)portionIterator).dispose();
									}
								}
							}
						}
						finally
						{
							if (TypeChecks.implementsType(paragraphIterator, IDisposable.class))
							{
								((IDisposable)paragraphIterator).dispose();
							}
						}

						tfrm.scaleMargins(scale);
					}
				}
				finally
				{
					if (TypeChecks.implementsType(cellIterator, IDisposable.class))
					{
						((IDisposable)cellIterator).dispose();
					}
				}

				// A row's minimal height is scaled after all of its cells.
				row.setMinimalHeight(row.getMinimalHeight() * scale);
			}
		}
		finally
		{
			if (TypeChecks.implementsType(rowIterator, IDisposable.class))
			{
				((IDisposable)rowIterator).dispose();
			}
		}

		Iterator columnIterator = columns.iterator();
		try
		{
			while (columnIterator.hasNext())
			{
				IColumn col = (IColumn)columnIterator.next();
				col.setWidth(col.getWidth() * scale);
			}
		}
		finally
		{
			if (TypeChecks.implementsType(columnIterator, IDisposable.class))
			{
				((IDisposable)columnIterator).dispose();
			}
		}
	}

	/**
	 * Right-to-left mirrors the cell horizontally: x = table width - cell width - offsetX.
	 * Example: width 300, cell width 100, offsetX 50 gives x = 150. The frame has no flips and no
	 * rotation.
	 */
	private ShapeFrame getCellFrame(Cell cell, double y)
	{
		if (getRightToLeft())
		{
			return new ShapeFrame(getWidth() - cell.getWidth() - (float)cell.getOffsetX(), (double)y, cell.getWidth(), cell.getHeight(), (byte)0, (byte)0, 0f);
		}

		return new ShapeFrame(cell.getOffsetX(), (double)y, cell.getWidth(), cell.getHeight(), (byte)0, (byte)0, 0f);
	}
	/**
	 * Keyed by cell; the y given on the first lookup is fixed into the cached frame until
	 * invalidate2 or the end of draw drops the cache.
	 */
	private Dictionary<Cell, RenderFrameContext> shapeCache;
	private RenderFrameContext getCellShape(Cell cell, double y, RenderContext context)
	{
		if (shapeCache == null)
		{
			shapeCache = new Dictionary<Cell, RenderFrameContext>();
		}

		if (!shapeCache.containsKey(cell))
		{
			ShapeFrame txfrm = getCellFrame(cell, y);
			RenderFrameContext shp = new RenderFrameContext(txfrm, null, null, getSlide(), context);
			shapeCache.addItem(cell, shp);
		}

		return shapeCache.get_Item(cell);
	}

	/**
	 * Returns a column's left x, or the right edge when colIdx equals columnsCount; right-to-left
	 * subtracts either from the table width. Example: width 300 and column offset 100 give 200.
	 */
	private float getColumnOffset(int columnsCount, int colIdx)
	{
		float realIndex;
		if (colIdx < columnsCount)
		{
			Column col = columns.getColumnAt(colIdx);
			realIndex = getRightToLeft() ? (float)(getWidth() - col.getOffset()) : (float)col.getOffset();
		}
		else
		{
			realIndex = getRightToLeft() ? (float)(getWidth() - columns.getTotalWidth()) : (float)columns.getTotalWidth();
		}

		return realIndex;
	}

	private float getRowY(int rowIdx)
	{
		return (float)rows.rowAt(rowIdx).getOffset();
	}

	private void drawBorderLine(PointF2 start, PointF2 end, BorderLine borderLine, Graphics2 g)
	{
		// A null line means no border for this segment, so nothing is drawn.
		if (borderLine != null)
		{
			g.drawLine(borderLine, start.toPoint(), end.toPoint());
		}
	}

	/**
	 * Computes row boundaries as running maxima: boundaries[i] is the top of row i and
	 * boundaries[rowsCount] the total height. Each row is at least the larger of its minimal
	 * height and 2, and each visible cell pushes the boundary at its end row down to fit its text
	 * and margins, so a cell spanning rows stretches only the last row it covers.
	 */
	private void layoutRows(RenderContext context)
	{
		int rowsCount = rows.size();
		int columnsCount = columns.size();
		// With no rows, row and column state are left unchanged.
		if (rowsCount < 1)
		{
			return;
		}

		double[] boundaries = new double[rowsCount + 1];
		boolean[] reflow = new boolean[rowsCount];
		for (int i = 0; i <= rowsCount; i++)
		{
			boundaries[i] = 0;
		}

		for (int rowIdx = 0; rowIdx < rowsCount; rowIdx++)
		{
			double y0 = boundaries[rowIdx] + MathF.max(rows.rowAt(rowIdx).getMinimalHeight(), 2.0);
			// The max keeps a boundary already pushed further by a cell spanning from an earlier
			// row.
			if (boundaries[rowIdx + 1] < y0)
			{
				boundaries[rowIdx + 1] = y0;
			}

			Row row = rows.rowAt(rowIdx);
			reflow[rowIdx] = row.needsLayout;
			for (int colIdx = 0; colIdx < columnsCount;)
			{
				Cell cell = row.getCellAt(colIdx);
				if (cell.isMergedCell())
				{
					colIdx += cell.getRootCell().getColSpan();
					continue;
				}

				TextFrame frame = (TextFrame)cell.getTextFrame();
				// Text is laid out again when there is no layout yet, when cell.isValid() returns
				// true, or when the render context's owner is a Slide.
				boolean update = frame.getLayout() == null;
				update = cell.isValid() || update;
				cell.setLayoutValid(false);

				update = update || (context != null && TypeChecks.isInstanceOf(context.getOwner(), Slide.class));
				if (update)
				{
					// Rotated types only drop their layout here and are laid out in the second
					// pass once row heights are known; other types are laid out to the inner cell
					// width.
					switch (cell.getTextVerticalType())
					{
					case 1:
					case 2:
					case 4:
					case 5:
					case 6:
						frame.setLayout(null);
						break;

					default:
						ParagraphStyle paragraphStyle = getCellAt(colIdx, rowIdx).getRectangle().getParagraphStyle();
						float width = (float)(cell.getWidth() - cell.getMarginLeft() - cell.getMarginRight());
						frame.layoutShape(width, 0, paragraphStyle, context);
						break;
					}
					reflow[rowIdx] = true;
				}

				// Example: a cell in row 1 with end row 3, top boundary 20, text height 40 and
				// margins 5 and 5 raises boundaries[3] to at least 70.
				int last = cell.getEndRowIndex();
				double ly;
				if (frame.getLayout() != null)
				{
					ly = boundaries[rowIdx] + frame.getLayout().getHeight() + cell.getMarginTop() + cell.getMarginBottom();
				}
				else if (frame.getTextLayout() != null)
				{
					ly = boundaries[rowIdx] + frame.getTextLayout().getHeight();
				}
				else
				{
					// Without any layout the cell still claims 2 plus its top and bottom margins.
					ly = boundaries[rowIdx] + 2 + cell.getMarginTop() + cell.getMarginBottom();
				}

				if (boundaries[last] < ly)
				{
					boundaries[last] = ly;
				}

				colIdx += cell.getColSpan();
			}
		}

		// Second pass writes offsets and heights into the rows and fits each visible cell's text
		// to the final heights.
		for (int rowIdx = 0; rowIdx < rowsCount; rowIdx++)
		{
			Row row = rows.rowAt(rowIdx);
			row.offset = boundaries[rowIdx];
			row.setHeight(boundaries[rowIdx + 1] - boundaries[rowIdx]);
			row.needsLayout = false;

			for (int colIdx = 0; colIdx < columnsCount;)
			{
				Cell cell = row.getCellAt(colIdx);
				if (cell.isMergedCell())
				{
					colIdx += cell.getRootCell().getColSpan();
					continue;
				}

				TextFrame frame = (TextFrame)cell.getTextFrame();
				int last = cell.getEndRowIndex();
				double cellHeight;
				switch (cell.getTextVerticalType())
				{
				case 1:
				case 2:
				case 4:
				case 5:
				case 6:
					ParagraphStyle paraStyle = getCellAt(colIdx, rowIdx).getRectangle().getParagraphStyle();

					// Rotated text gets the inner height of all rows the cell spans as its first
					// size and the inner width as its second.
					cellHeight = boundaries[last] - boundaries[rowIdx] - cell.getMarginTop() - cell.getMarginBottom();
					((TextFrame)cell.getTextFrame()).layoutShape((float)cellHeight, (float)(cell.getWidth() - cell.getMarginLeft() - cell.getMarginRight()), paraStyle, context);
					break;

				default:
					if (frame.getLayout() != null)
					{
						// Unrotated text is given the inner height of the rows it spans.
						frame.getLayout().setBounds((float)(boundaries[last] - boundaries[rowIdx] - cell.getMarginTop() - cell.getMarginBottom()), 0);
					}
					break;
				}

				colIdx += cell.getColSpan();
			}
		}

		columns.clearLayoutFlags();
		// The last boundary is the table's total height, and heightsValid marks the row heights as
		// current.
		rows.totalHeight = boundaries[rowsCount];
		rows.heightsValid = true;
	}

	private boolean layoutValid;
	/**
	 * Set while reset runs; a nested reset call during that time returns at once.
	 */
	private boolean layoutInProgress;
	@Override
	void reset()
	{
		// Lays out rows without a render context and resizes the frame to the total column width
		// and row height, keeping position, flips and rotation; does nothing while the layout is
		// valid.
		if (layoutValid || layoutInProgress)
		{
			return;
		}

		layoutInProgress = true;
		layoutRows(null);
		ShapeFrame frm = getFrame();
		setFrame(new ShapeFrame(frm.getX(), frm.getY(), (float)columns.getTotalWidth(), (float)rows.getTotalHeight(), frm.getFlipH(), frm.getFlipV(), frm.getRotation()));
		layoutValid = true;
		layoutInProgress = false;
	}

	@Override
	IFillFormatEffectiveData getEffectiveFillFormat()
	{
		return getTableFormat().getEffective().getFillFormat();
	}

	@Override
	IFormatNode getPptxProps()
	{
		// Both property views return the same TableData that the constructor passed to the
		// superclass.
		return onSketchFormatChanged();
	}

	@Override
	DataHolder getShapeProps()
	{
		return onSketchFormatChanged();
	}
}
