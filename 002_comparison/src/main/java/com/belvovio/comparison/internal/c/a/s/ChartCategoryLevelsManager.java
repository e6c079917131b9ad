/*
 * Holds the worksheet cells that label one category at each grouping level, indexed by level, with
 * level 0 as the category's own cell. Setting a level pads the list with nulls up to that index. A
 * value that is not a cell is written into a cell on the level-0 cell's row, one column further
 * left per level, so the highest level equals the level-0 cell's column number. getMaxLevel
 * reports the list's last index, padding included.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NullReferenceException;
import com.belvovio.comparison.internal.c.a.s.internal.objectutils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class ChartCategoryLevelsManager implements IChartCategoryLevelsManager
{
	private List<IChartDataCell> levels = new List<IChartDataCell>();

	@Override
	public final IChartDataCell get_Item(int level)
	{
		if (level < 0)
		{
			throw new ArgumentOutOfRangeException("level must be >= 0");
		}
		else if (level >= levels.size())
		{
			return null;
		}
		else
		{
			if (levels.get_Item(level) != null)
			{
				return levels.get_Item(level);
			}
			else
			{
				return null;
			}
		}
	}

	@Override
	public final void setGroupingItem(int level, Object value)
	{
		// This is read before the level check; the constructor's null seed keeps index 0 present.
		ChartDataCell zeroCell = (ChartDataCell) levels.get_Item(0);

		if (level<0)
		{
			throw new ArgumentOutOfRangeException("level must be >= 0");
		}
		if (level == 0 && !TypeChecks.isType(value, ChartDataCell.class) && zeroCell == null)
		{
			throw new ArgumentException("Undefined workbook cell for category of level 0.");
		}
		if (zeroCell != null)
		{
			// Example: a level-0 cell in column 2 allows levels 0 to 2, and level 3 throws.
			if (zeroCell.getColumn() - level < 0)
			{
				throw new ArgumentException(StringUtil.concat(
						"Cell for category of level 0 has Name \"",
						zeroCell.getReference(),
						"\". ",
						"It's zero-based column number is ",
						IntConverter.toString(zeroCell.getColumn()), ". ",
						"So max level for this category is ",
						IntConverter.toString(zeroCell.getColumn()),
						"."));
			}
		}

		for (int i = levels.size(); i <= level; i++)
		{
			levels.addItem(null);
		}

		ChartDataCell cell = TypeChecks.asType(value, ChartDataCell.class);

		if (cell != null)
		{
			levels.set_Item(level, cell);
		}
		else
		{
			// Example: a level-0 cell at column 3 with level 2 puts the value in column 1 of the
			// same row and sheet.
			if (zeroCell != null)
			{
				ChartDataWorkbook workbook = ((ChartDataWorksheet) zeroCell.getChartDataWorksheet()).getWorkbook();
				levels.set_Item(level,
						workbook.getCell(
								zeroCell.getChartDataWorksheet().getIndex(),
								zeroCell.getRow(),
								zeroCell.getColumn() - level, value));
			}
			else
			{
				// Reached for a non-cell value at a level above 0 when no level-0 cell exists.
				throw new NullReferenceException("ChartDataCell couldn't be empty.");
			}
		}
	}

	final int getMaxLevel()
	{
		return this.levels.size() - 1;
	}

	/**
	 * Seeds level 0 with null so getMaxLevel starts at 0 and level 0 can always be read.
	 */
	ChartCategoryLevelsManager()
	{
		levels.addItem(null);
	}
}
