package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.core.LicenseException;

/**
 * Defines category for chart.
 * 
 */
public class ChartCategory implements Category, ParentNode
{
	/**
	 * Gets a value indicating whether this <see cref="Category"/> uses formula for value retrieving.
	 *
	 * @value <c>true</c> if use formula for selection data for series; otherwise, <c>false</c>.
	 * <c>true</c>  by default.
	 */
	public boolean getUseCell()
	{
		// The cell-or-literal mode is not stored per category; it is read from the owning list on
		// every call, so changing UseCells on the list switches all its categories at once.
		return this.parent.getUseCells();
	}

	/**
	 * Gets the associated cell.
	 *
	 * @value The associated cell.
	 * @exception LicenseException In case of <see cref="UseCell"/> = <c>false</c> throws <see cref="LicenseException"/> exception.
	 */
	@Override
	public Cell getCell()
	{
		if (!getUseCell())
		{
			throw new LicenseException("See ChartCategory.UseCell property summary.");
		}

		// Level 0 holds the category's own cell. Higher levels hold grouping cells, which
		// ChartCategoryList.getAddress adds to the range.
		return this.cells.getLevel(0);
	}

	/**
	 * Sets the associated cell.
	 *
	 * @param value The value associated with cell.
	 */
	public void setCell(Cell value)
	{
		if (!getUseCell())
		{
			throw new LicenseException("See ChartCategory.UseCell property summary.");
		}

		this.cells.setLevel(0, value);
	}

	private Object literalValue;

	/**
	 * Gets value which used as category data literal assigned to current category.
	 *
	 * @value The value of this instance relevant to value table.
	 * @exception LicenseException In case of a property exception <see cref="UseCell"/> = <c>true</c> throws <see cref="LicenseException"/> exception.
	 */
	public Object getAsLiteral()
	{
		if (getUseCell())
		{
			throw new LicenseException("See ChartCategory.UseCell property summary.");
		}

		return literalValue;
	}

	/**
	 * Sets value which used as category data literal assigned to current category.
	 *
	 * @param value The value of this instance relevant to value table.
	 * @exception LicenseException In case of a property exception <see cref="UseCell"/> = <c>true</c> throws <see cref="LicenseException"/> exception.
	 */
	public void setAsLiteral(Object value)
	{
		if (getUseCell())
		{
			throw new LicenseException("See ChartCategory.UseCell property summary.");
		}

		this.literalValue = value;
	}

	@Override
	public Object getValue()
	{
		// This goes through getCell or getAsLiteral after checking the mode, so the mode guard in
		// those accessors never throws from here.
		if (getUseCell())
		{
			return getCell().getValue();
		}
		else
		{
			return getAsLiteral();
		}
	}


	private CategoryCells cells;

	@Override
	public CellGroup getChildCells()
	{
		// Returning null in literal mode makes getGroupingLevelCount count this category as a
		// single level.
		if (!getUseCell())
		{
			return null;
		}

		return cells;
	}

	private ChartCategoryList parent;
	
	@Override
	public ParentNode getParent()
	{
		return this.parent;
	}

	private Object tag;

	final Object getTag()
	{
		return tag;
	}

	final void setTag(Object value)
	{
		tag = value;
	}

	/**
	 * Removes this category from chart.
	 */
	@Override
	public void remove()
	{
		// A second remove throws instead of doing nothing.
		if (parent == null)
		{
			throw new UnsupportedFormatException("Category is already removed from chart.");
		}

		// This locks the list's sync root, which is the list itself. Parent is cleared only after
		// removeCategory returns, so a failed removal leaves the category attached.
		synchronized (((ChartCategoryList) this.parent).getSyncRoot())
		{
			((ChartCategoryList) this.parent).removeCategory(this);
			parent = null;
		}		
	}

	/**
	 * Initializes a new instance of the <see cref="ChartCategory"/> class.
	 */
	ChartCategory(ChartCategoryList parent)
	{		
		this.parent = parent;
		this.cells = new CategoryCells();		
	}
}
