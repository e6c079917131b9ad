/*
 * Keeps the ordered list of chart categories for one ChartData. While UseCells is on, it also
 * keeps a map from each category's cell reference to its category, so adding the same worksheet
 * cell twice reuses one category. A category can come from an existing cell, from a value written
 * into a newly appended workbook cell (or stored as a literal when UseCells is off), or from a
 * cached value with no cell. Removal paths unregister a category's cell before removing the
 * category. The level queries (count, numeric check, range address, groups) read each category's
 * grouping-level cells to describe the category hierarchy.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.formatting.FormatProviders;
import com.belvovio.comparison.internal.c.a.s.internal.objectutils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.ValueConverter;

public class ChartCategoryCollection implements IChartCategoryCollection, IShapeParent
{
	private String sourceRange;
	private boolean useCells;
	private final ChartCategoryList<IChartCategory> categories;
	/**
	 * Keyed by ChartDataCell reference and filled only while UseCells is true; the first category
	 * registered under a key keeps it.
	 */
	private final Dictionary<String, ChartCategory> categoriesByCell;
	private final ChartGroupingSettings groupingSettings;
	private final ChartData chartData;

	ChartCategoryCollection(ChartData parentImmediate)
	{
		this.chartData = parentImmediate;
		this.useCells = true;
		this.categories = new ChartCategoryList<IChartCategory>(parentImmediate);
		this.categoriesByCell = new Dictionary<String, ChartCategory>();
		this.groupingSettings = new ChartGroupingSettings();
	}

	@Override
	public final IChartCategory get_Item(int index)
	{
		return categories.get_Item(index);
	}

	@Override
	public final boolean getUseCells()
	{
		return useCells;
	}

	@Override
	public final void setUseCells(boolean value)
	{
		useCells = value;
	}

	@Override
	public final int getGroupingLevelCount()
	{
		// With cells in use but data not yet loaded, the count comes from the first category's
		// level cache rather than its level cells, and an empty collection gives 0.
		if (getUseCells() && chartData.isNotLoaded())
		{
			return (this.size() > 0) ? ((ChartCategory)this.get_Item(0)).getLevelCache().getLevelCount() : 0;
		}

		// Otherwise the count is the highest max level plus one: max levels 0, 2 and 1 give 3, and
		// an empty collection gives 1. Categories without grouping levels count as 0.
		int maxLevel = 0;
		for (IChartCategory cat : categories)
		{
			int catMaxLevel = (cat.getGroupingLevels() != null) ? ((ChartCategoryLevelsManager)cat.getGroupingLevels()).getMaxLevel() : 0;
			if (maxLevel < catMaxLevel)
			{
				maxLevel = catMaxLevel;
			}
		}
		return maxLevel + 1;
	}

	@Override
	public final IChartCategory add(IChartDataCell chartDataCell)
	{
		if (useCells)
		{
			String key = ((ChartDataCell) chartDataCell).getReference();
			ChartCategory category;
			// When the reference is already known, the existing category is rebound to the given
			// cell and nothing is appended to the list.
			if (categoriesByCell.containsKey(key))
			{
				category = categoriesByCell.get_Item(key);
			}
			else
			{
				category = new ChartCategory(this);
				categories.addItem(category);

				registerCell(category);
			}
			category.setAsCell(chartDataCell);

			return category;
		}
		else
		{
			throw new InvalidOperationException("For using worksheet set UseCells property to true.");
		}
	}

	@Override
	public final IChartCategory add(Object value)
	{
		ChartCategory category = new ChartCategory(this);
		if (useCells)
		{
			// The value goes into a newly appended auto data cell, and the category is registered
			// under that cell's reference before it is added to the list.
			ChartDataCell dataCell = ((ChartDataWorkbook) chartData.getChartDataWorkbook()).appendAutoDataCell();
			dataCell.setValue(value);
			category.setAsCell(dataCell);
			registerCell(category);
		}
		else
		{
			category.setAsLiteral(value);
		}

		categories.addItem(category);
		return category;
	}

	/**
	 * Stores only a cached value, so the category has no cell and no map entry.
	 */
	final ChartCategory createCategory(Object literalValue)
	{
		ChartCategory category = new ChartCategory(this);
		category.setCachedValue(literalValue);
		categories.addItem(category);
		return category;
	}

	@Override
	public final void removeAt(int index)
	{
		unregisterCell(get_Item(index));
		get_Item(index).remove();
	}

	public final void clear()
	{
		synchronized (categories)
		{
			// Works over a snapshot array rather than the live list while each item's remove()
			// runs.
			IChartCategory[] items = categories.toArray(new IChartCategory[0]);

			for (IChartCategory item : items)
			{
				unregisterCell(item);
				item.remove();
			}
		}
	}

	/**
	 * Unlike clear, this drops the map entries and empties the list directly, without calling
	 * remove() on any category.
	 */
	final void clearCategoryCells()
	{
		synchronized (this.categories)
		{
			IChartCategory[] items = categories.toArray(new IChartCategory[0]);

			for (IChartCategory item : items)
			{
				unregisterCell(item);
			}
			categories.clear();
		}
	}

	@Override
	public final IGenericEnumerator<IChartCategory> iterator()
	{
		return this.categories.iterator();
	}

	@Override
	public final int size()
	{
		return categories.size();
	}

	@Override
	public final void copyTo(com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget array, int index)
	{
		this.categories.copyTo(array, index);
	}

	@Override
	public final boolean isSynchronized()
	{
		return false;
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	// checks that every grouping value on every level parses as a number
	final boolean allLevelsNumeric()
	{
		boolean isValid = true;

		// The level count is recomputed on every pass. Null level values are skipped, so an empty
		// collection or all-null values yield true.
		for (int level = 0; level < getGroupingLevelCount(); level++)
		{
			for (int i = 0; i < this.size(); i++)
			{
				Object catObj = TypeChecks.asType(this.get_Item(i), ChartCategory.class).getLevelValue(level);

				if (catObj != null)
				{
					double[] tmp = {0.0};
					isValid &= NumberParser.tryParse(ValueConverter.formatValue(catObj, FormatProviders.getDefaultProvider()), tmp);
				}
			}
		}

		return isValid;
	}

	final String getSourceRange()
	{
		return sourceRange;
	}

	final void setSourceRange(String value)
	{
		sourceRange = value;
	}

	final ChartGroupingSettings getGroupingSettings()
	{
		return groupingSettings;
	}

	final void removeCategory(ChartCategory category)
	{
		unregisterCell(category);
		if (!categories.removeItem(category))
		{
			throw new ArgumentException("The value parameter was not found in the collection.");
		}
	}

	final String buildCellsRange()
	{
		ChartCellCollection range = (ChartCellCollection)
				(chartData.getChartDataWorkbook().getCellCollection("", true));

		// The level-0 cells of every category go in first. With a single level the cells address
		// is returned; otherwise the non-null cells of levels 1 and up are appended and the range
		// address is returned.
		for (IChartCategory cat : categories)
		{
			range.add(cat.getAsCell());
		}

		if (getGroupingLevelCount() == 1)
		{
			return range.getCellsAddress();
		}
		else
		{
			for (int level = 1; level < getGroupingLevelCount(); level++)
			{
				for (IChartCategory cat : categories)
				{
					if (cat.getGroupingLevels().get_Item(level) != null)
					{
						range.add(cat.getGroupingLevels().get_Item(level));
					}
				}
			}
			return range.getRangeAddress();
		}
	}

	/**
	 * Splits the categories into runs of equal values at one level, each pair giving a run's start
	 * index and its label. It needs at least one category. Null and empty-string values extend the
	 * current run. Example: A, null, B, B, "", C gives (0,A), (2,B), (5,C). If the first value is
	 * null, the first run is labelled StringUtil.EMPTY.
	 */
	final List<KeyValuePair<Integer, String>> getLevelGroups(int level)
	{
		List<KeyValuePair<Integer, String>> result = new List<KeyValuePair<Integer, String>>();
		int startIndex = 0;

		Object prevObj = TypeChecks.asType(this.get_Item(0), ChartCategory.class).getLevelValue(level);

		for (int catIndex = 0; catIndex < this.size(); catIndex++)
		{
			Object curObj = ((ChartCategory) this.get_Item(catIndex)).getLevelValue(level);
			if (curObj != null)
			{
				// Values are compared by their toString text.
				if (prevObj == null || !StringUtil.areEqual(prevObj.toString(), curObj.toString()))
				{
					// do not add empty strings into hierarchy
					if (!"".equals(curObj.toString()))
					{
						result.addItem(new KeyValuePair<Integer, String>(startIndex, prevObj != null ? prevObj.toString() : StringUtil.EMPTY));
						startIndex = catIndex;
						prevObj = curObj;
					}
				}
			}
		}

		// add the last group
		result.addItem(new KeyValuePair<Integer, String>(startIndex, prevObj != null ? prevObj.toString() : StringUtil.EMPTY));

		return result;
	}

	private void unregisterCell(IChartCategory category)
	{
		// Entries are removed only once chart data is loaded, whereas registerCell does not check
		// the loaded state.
		if (!chartData.isNotLoaded() && useCells && category.getAsCell() != null)
		{
			String key = ((ChartDataCell) category.getAsCell()).getReference();

			categoriesByCell.removeItemByKey(key);
		}
	}

	private void registerCell(IChartCategory category)
	{
		if (useCells && category.getAsCell() != null)
		{
			String key = ((ChartDataCell) category.getAsCell()).getReference();

			if (!categoriesByCell.containsKey(key))
			{
				categoriesByCell.addItem(key, (ChartCategory) category);
			}
		}

	}

	@Override
	public final IShapeParent getParent_Immediate()
	{
		return chartData;
	}
}
