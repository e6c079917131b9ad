/*
 * Creates and hands out the level objects of one data point: one per category grouping level, or a
 * single level 0 when the chart has no categories. get_Item throws for a negative level, returns
 * null past the end, and fills a null slot with a new level on demand.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class ChartDataPointLevelsManager implements IChartDataPointLevelsManager, IShapeParent {
	private List<ChartDataPointLevel> levels;
	private ChartDataPoint dataPoint;
@Override
public final IChartDataPointLevel get_Item(int level) {
		if(level < 0) throw new ArgumentOutOfRangeException("level must be >= 0");

		// The number of levels is fixed at construction from the categories present at that
		// moment.
		if(level >= levels.size()) return null;

		if(levels.get_Item(level) == null) levels.set_Item(level, new ChartDataPointLevel(this, level));

		return (levels.get_Item(level));
}
	public final int getCount() { return levels.size(); }
	
	ChartDataPointLevelsManager(ChartDataPoint parent) {
		dataPoint = parent;
		ChartCategoryCollection categories = (ChartCategoryCollection)((ChartData)parent.getCollection().getSeries().getChart().getChartData()).getCategories();

		levels = new List<>();

		if(categories.size() == 0) {
			levels.addItem(new ChartDataPointLevel(this, 0));
		} else {
			for(int index = 0; index < categories.getGroupingLevelCount(); index++) {
				levels.addItem(new ChartDataPointLevel(this, index));
			}
		}
	}
	
	@Override
	public final IShapeParent getParent_Immediate() {
		return dataPoint;
	}
}
