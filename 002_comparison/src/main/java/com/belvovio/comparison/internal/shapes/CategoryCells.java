package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.core.ChartIllegalArgumentException;

/**
 * Represents range of categories cells
 * 
 */
public class CategoryCells implements CellGroup
{
	/**
	 * The index is the grouping level. The constructor always creates slot 0, so getMaxLevelIndex
	 * is never below 0.
	 */
	private ItemList<Cell> levels = new ItemList<Cell>();

	/**
	 * Gets the cell entity by its level in grouping levels.
	 *
	 * @param level The level index.
	 * @return The cell from the collection
	 * @exception ChartIllegalArgumentException When level is incorrect (level less than 0).
	 */
	@Override
	public Cell getLevel(int level)
	{
		if (level < 0)
		{
			throw new ChartIllegalArgumentException("level must be >= 0");
		}

		// A level beyond the stored ones returns null instead of throwing.
		if (level >= levels.size())
		{
			return null;
		}

		return (Cell) ((levels.get_Item(level) != null) ? levels.get_Item(level) : null);
	}

	/**
	 * Sets the cell entity by its level in grouping levels.
	 *
	 * @param level The level index.
	 * @param value The cell value.
	 * @exception ChartIllegalArgumentException When level is incorrect (level less than 0).
	 */
	@Override
	@Deprecated
	public final void setLevel(int level, Cell value)
	{
		if (level < 0)
		{
			throw new ChartIllegalArgumentException("level must be >= 0");
		}

		// Missing levels are padded with null. Setting level 3 on size 1 adds slots 1..3, leaving
		// 1 and 2 null, and the max level index becomes 3.
		for (int i = levels.size(); i <= level; ++i)
		{
			levels.addItem(null);
		}

		levels.set_Item(level, value);
	}

	int getMaxLevelIndex()
	{
		// The count includes null gaps left by setLevel.
		return levels.size() - 1;
	}


	/// <summary>
	/// Initializes a new instance of the <see cref="CategoryCells"/> class.
	/// </summary>
	CategoryCells()
	{		
		levels.addItem(null);
	}
}
