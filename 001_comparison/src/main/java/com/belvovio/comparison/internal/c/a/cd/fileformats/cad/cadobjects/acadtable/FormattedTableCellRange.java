package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Formatted table cell range.
 */
@CadSerializable
public class FormattedTableCellRange
{
	/**
	 * Top row index of cell range (0 based).*/
	private int topRowIndex;

	/**
	 * Top row index of cell range (0 based).*/
	public final int getTopRowIndex()
	{
		// A new range has all four indices at 0. Setters store any int, including negatives, and
		// no order between top and bottom or left and right is enforced here.
		return topRowIndex;
	}

	/**
	 * Top row index of cell range (0 based).*/
	public final void setTopRowIndex(int value)
	{
		topRowIndex = value;
	}

	/**
	 * Left column index of cell range (0 based).*/
	private int leftColumnIndex;

	/**
	 * Left column index of cell range (0 based).*/
	public final int getLeftColumnIndex()
	{
		return leftColumnIndex;
	}

	/**
	 * Left column index of cell range (0 based).*/
	public final void setLeftColumnIndex(int value)
	{
		leftColumnIndex = value;
	}

	/**
	 * Bottom row index of cell range (0 based).*/
	private int bottomRowIndex;

	/**
	 * Bottom row index of cell range (0 based).*/
	public final int getBottomRowIndex()
	{
		return bottomRowIndex;
	}

	/**
	 * Bottom row index of cell range (0 based).*/
	public final void setBottomRowIndex(int value)
	{
		bottomRowIndex = value;
	}

	/**
	 * Right column index of cell range (0 based).*/
	private int rightColumnIndex;

	/**
	 * Right column index of cell range (0 based).*/
	public final int getRightColumnIndex()
	{
		return rightColumnIndex;
	}

	/**
	 * Right column index of cell range (0 based).*/
	public final void setRightColumnIndex(int value)
	{
		rightColumnIndex = value;
	}

}
