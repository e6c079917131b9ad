/*
 * Base helpers for filling chart series from rectangular cell regions. They resize series lists
 * and groups to a wanted count, test whether a cell holds a boxed number, and find the first
 * numeric row or column across a set of regions. They also copy one row of cells into grouped
 * series points through a setter callback. The start and end hooks are empty here, so subclasses
 * may override them.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.exceptions.OperationException;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.shapes.system.array.Delegate;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

abstract class AbstractNumericRangeHelper
{
	/**
	 * Callback that writes one cell into a series point; fillNumericRange calls it once per region
	 * column.
	 */
	abstract static class CellValueSetter extends Delegate
	{
		public abstract void setCell(Cell2 cell, SeriesPoint elem);
	}

	void handleStart(ItemList<CellRegion> regions, Permissions options)
	{
	}

	void handleEnd(ItemList<CellRegion> regions, Permissions options)
	{
	}

	/**
	 * Trims from the end, then appends series until the count is met. Each new series copies the
	 * type of the current last series, or the chart style type when the list is empty, which
	 * requires the list to be a ChartSeriesCollection. A count of 0 empties the list.
	 */
	protected final void resizeList(int count, SeriesList list)
	{
		while (list.size() > count)
		{
			list.removeAt(list.size() - 1);
		}

		while (list.size() < count)
		{
			if (list.size() == 0)
				list.addSeries(((ChartSeriesCollection) list).getChartStyle().getType());
			else
				list.addSeries(list.getSeriesAt(list.size() - 1).getType());
		}
	}

	/**
	 * Same trim-then-grow rule as resizeList, applied to a group's list, except that new entries
	 * come from appendEntry and the list must be a SeriesGroupList.
	 */
	protected static void resizeGroup(
		int count,
		ChartSeries2 group)
	{
		while (group.getSeriesList().size() > count)
		{
			group.getSeriesList().removeAt(group.getSeriesList().size() - 1);
		}

		while (group.getSeriesList().size() < count)
		{
			((SeriesGroupList) group.getSeriesList()).appendEntry();
		}
	}

	/**
	 * True only for boxed byte, short, int, long, float, double and Decimal values; a null cell, a
	 * null value or any other type such as a String gives false.
	 */
	protected static boolean isNumericValue(Cell2 cell)
	{
		if (cell == null)
			return false;

		Object value = cell.getValue();
		if (value == null)
			return false;

		if (TypeChecks.isInstance(value, Byte.class))
			return true;

		if (TypeChecks.isInstance(value, Integer.class))
			return true;

		if (TypeChecks.isInstance(value, Short.class))
			return true;

		if (TypeChecks.isInstance(value, Long.class))
			return true;

		if (TypeChecks.isInstance(value, Decimal.class))
			return true;

		if (TypeChecks.isInstance(value, Double.class))
			return true;

		if (TypeChecks.isInstance(value, Float.class))
			return true;

		return false;
	}

	protected final int findFirstNumericColumn(ItemList<CellRegion> regions, ChartOptions options)
	{
		boolean flag = false;
		int ret = Integer.MAX_VALUE;
		// Regions are scanned last to first and rows bottom to top, but that order does not change
		// the result because the smallest column is kept across every row scanned.
		for (int i = regions.size() - 1; i >= 0; i--)
		{
			for (int r = regions.get_Item(i).getMaxRow(); r >= regions.get_Item(i).getMinRow(); r--)
			{
				for (int c = regions.get_Item(i).getMinColumn(); c <= regions.get_Item(i).getMaxColumn(); c++)
				{
					if (isNumericValue(options.getCell(regions.get_Item(i).getName(), c, r)))
					{
						flag = true;
						if (c < ret)
						{
							ret = c;
						}

						// The break only ends the scan of the current row at its leftmost numeric
						// cell; rows whose first numeric cells sit in columns 3 and 1 yield 1.
						break;
					}
				}
			}

		}

		if (flag)
			return ret;

		// Reached when no region holds a numeric cell, which includes an empty region list.
		throw new OperationException("Numeric data not found");
	}

	protected final int findFirstNumericRow(ItemList<CellRegion> regions, ChartOptions options)
	{
		int ret = Integer.MAX_VALUE;
		for (int i = 0; i < regions.size(); i++)
		{
			CellRegion region = regions.get_Item(i);
			// A region starting at or below the best row found so far cannot improve it and is
			// skipped.
			if (region.getMinRow() >= ret)
				continue;

			for (int c = region.getMinColumn(); c <= region.getMaxColumn(); c++)
			{
				// Each column is scanned downward only above the current best, so ret can only
				// decrease; numeric cells at row 5 in one column and row 2 in the next give 2.
				for (int r = region.getMinRow(); r <= region.getMaxRow() && r < ret; r++)
				{
					if (isNumericValue(options.getCell(regions.get_Item(i).getName(), c, r)))
					{
						ret = r;
						break;
					}
				}
			}
		}

		if (ret != Integer.MAX_VALUE)
			return ret;

		throw new OperationException("Numeric data not found");
	}

	static boolean fillNumericRange(ChartOptions options,
									ChartSeries2 series, CellRegion region, CellValueSetter setter)
	{
		boolean valuesInColumns = false;
		// A region with no columns leaves the group unchanged.
		if (region.getColumnCount() > 0)
		{
			resizeGroup(region.getColumnCount(), series);
			SeriesGroupList groupItems = (SeriesGroupList) series.getSeriesList();
			// i indexes group points from 0 while c walks the region's columns, and only the
			// region's first row is read.
			for (int i = 0, c = region.getMinColumn(); c <= region.getMaxColumn(); c++, i++)
			{
				SeriesPoint element = groupItems.getPoint(i);
				setter.setCell(options.getCell(region.getName(), c, region.getMinRow()), element);
				DataPointElement dpe = TypeChecks.cast(element.getElementValue(), DataPointElement.class);
				// Points left without a name take the string form of their default key's value.
				if (StringUtil.isNullOrEmpty(dpe.getName()))
					dpe.setName(dpe.getDefaultKey().getValue().toString());
			}
		}

		// valuesInColumns is not reassigned in this method, so the result is false.
		return valuesInColumns;
	}

}
