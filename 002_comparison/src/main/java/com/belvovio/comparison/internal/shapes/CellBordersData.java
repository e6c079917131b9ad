/*
 * Holds a fixed snapshot of a cell's fill link, its six line links and its parent, built by
 * CellBorders.createData. The accessors return the stored links directly. getFormat looks up the
 * cell's format in the table's cell data. getVersion combines the cell-data version with the
 * version of each link.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.lang.BitOps;

class CellBordersData implements SlideParts, Versioned
{
	private final NodeListener fill;
	private final ElementListener left;
	private final ElementListener top;
	private final ElementListener right;
	private final ElementListener bottom;
	private final ElementListener diagonalDown;
	private final ElementListener diagonalUp;
	
	private Nestable parent;
	
	/**
	 * Shared placeholder built by the private constructor; its links are created with this object
	 * as their owner, and its parent is never set.
	 */
	final static CellBordersData EMPTY = new CellBordersData();

	CellBordersData(Nestable parent, NodeListener fill, ElementListener left, ElementListener top, ElementListener right, ElementListener bottom, ElementListener diagonalDown, ElementListener diagonalUp)
	{
		this.parent = parent;
		this.fill = fill;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.diagonalDown = diagonalDown;
		this.diagonalUp = diagonalUp;
	}

	private CellBordersData()
	{
		this.fill = new NodeListener(this);
		this.left = new ElementListener(this);
		this.top = new ElementListener(this);
		this.right = new ElementListener(this);
		this.bottom = new ElementListener(this);
		this.diagonalDown = new ElementListener(this);
		this.diagonalUp = new ElementListener(this);
	}

	@Override
	public final IFill getPresentation()
	{
		return fill;
	}

	@Override
	public final LineFormat3 getSlideMaster()
	{
		return left;
	}

	@Override
	public final LineFormat3 getNotesMaster()
	{
		return top;
	}

	@Override
	public final LineFormat3 getHandoutMaster()
	{
		return right;
	}

	@Override
	public final LineFormat3 getLayout()
	{
		return bottom;
	}

	@Override
	public final LineFormat3 getTheme()
	{
		return diagonalDown;
	}

	@Override
	public final LineFormat3 getNotesTheme()
	{
		return diagonalUp;
	}
	
	final CellFormat getFormat()
	{
	    // The parent is cast to TableCell, and the lookup uses the cell's first column and first
	    // row index, so every position in a span reads the same entry.
	    TableCell cell = (TableCell)parent;
	    return cell.getTable().getCellData().get(cell.getFirstColumnIndex(), cell.getFirstRowIndex()).getFormat();
	}

	@Override
	public final long getVersion()
	{
		// Starts from the table's cell-data version, then adds the versions of fill, left, top,
		// right, bottom, diagonalDown and diagonalUp in that order. Each term and each running sum
		// passes through BitOps.convert(..., 10), so a change in the table data or in any link
		// feeds into the result.
		return BitOps.convert(BitOps.convert(BitOps.convert(BitOps.convert(BitOps.convert(BitOps.convert(BitOps.convert(BitOps.convert(((TableCell)parent).getTable().getCellData().getVersion(), 10)
				+ BitOps.convert(fill.getVersion(), 10), 10) + BitOps.convert(left.getVersion(), 10), 10) + BitOps.convert(top.getVersion(), 10), 10)
				+ BitOps.convert(right.getVersion(), 10), 10) + BitOps.convert(bottom.getVersion(), 10), 10)
				+ BitOps.convert(diagonalDown.getVersion(), 10), 10) + BitOps.convert(diagonalUp.getVersion(), 10), 10);
	}

	@Override
	public final Nestable getParent()
	{
		return parent;
	}

}
