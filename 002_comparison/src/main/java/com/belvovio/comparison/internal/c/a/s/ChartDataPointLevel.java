/*
 * Represents one grouping level of a data point's category and gives it a format and label that
 * other points may share. Level 0 forwards to the data point's own format and label. A higher
 * level owns its own format and label only where its point starts a new group at that level; other
 * points redirect to the group's first point, found through the category collection's level
 * groups. Effective fill and effect fall through levels with fill type -1 to the next higher
 * level, and past the last level to a provider-built category format cached in this instance.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;

public class ChartDataPointLevel implements IChartDataPointLevel, IShapeParent {
    private boolean visible = true;
    private int labelIndex;
	private int levelIndex = 0;

    private Format levelFormat;
    private DataLabel levelLabel;
    private ChartDataPointLevelsManager levelsManager;
    /**
     * Built once by getCategoryFormat and never rebuilt, even if points or categories change
     * later.
     */
    private IFormat fallbackFormat;

	ChartDataPointLevel(ChartDataPointLevelsManager parent, int index) {
		levelsManager = parent;
		levelIndex = index;
	}

	@Override
	public final IFormat getFormat() {
		if (levelIndex == 0) return getDataPoint().getFormat();
		if (isOwnLevel()) {
			if (levelFormat == null) levelFormat = new Format(this);
			return levelFormat;
		}
		
		// A level that does not own its format delegates, so edits made through it land on the
		// group's first point.
		return getSharedLevel().getFormat();
	}

	@Override
	public final IDataLabel getLabel() {
		if (levelIndex == 0) return getDataPoint().getLabel();
		if (isOwnLevel()) {
			if (levelLabel == null) levelLabel = new DataLabel(this);
			return levelLabel;
		}
		
		return getSharedLevel().getLabel();
	}
		
	/**
	 * Scans the level groups, whose keys are group start indices, stopping at the first start
	 * beyond this point and keeping the last start reached. For example, starts 0, 3, 6 and point
	 * 4 select point 3.
	 */
	final IChartDataPointLevel getSharedLevel() {
		int pointIndex = getDataPoint().getCollection().indexOfPoint(getDataPoint());
		List categoryLevels = ((ChartCategoryCollection)getDataPoint().getCollection().getSeries().getChart().getChartData().getCategories()).getLevelGroups(levelIndex);
		int index = 0;
		for(int position = 0; position < categoryLevels.size()  &&  ((Integer)((KeyValuePair)categoryLevels.get_Item(position)).getKey()).intValue() <= pointIndex; position++) {
			index = (Integer)((KeyValuePair)categoryLevels.get_Item(position)).getKey();
		}
			
		return getDataPoint().getCollection().get_Item(index).getDataPointLevels().get_Item(levelIndex);
	}
		
	/**
	 * A point owns the level when it is point 0 or its index is a group start at this level; a
	 * point at or past the category count never owns it.
	 */
	final boolean isOwnLevel() {
		int pointIndex = getDataPoint().getCollection().indexOfPoint(getDataPoint());
		if (pointIndex == 0) return true;
		ChartCategoryCollection categories = (ChartCategoryCollection)getDataPoint().getCollection().getSeries().getChart().getChartData().getCategories();
		if (categories.size() < pointIndex + 1) return false;
		List list = categories.getLevelGroups(levelIndex);
		for (int i = 0; i < list.size(); i++) {
			if (((Integer)((KeyValuePair)list.get_Item(i)).getKey()).intValue() == pointIndex) return true;
		}
		return false;
	}
		
	final FillFormat getEffectiveFill() {
		// A fill type of -1 passes the lookup to the next level, or past the last level to
		// getCategoryFormat; the first level with any other fill type supplies the result.
		if (getFormat().getFill().getFillType() == -1 && levelsManager.getCount() > levelIndex + 1) {
			return ObjectUtils.cast((levelsManager.get_Item(levelIndex + 1)), ChartDataPointLevel.class).getEffectiveFill();
		}
		else if (getFormat().getFill().getFillType() == -1) {
			return (FillFormat)(getCategoryFormat().getFill());
		}
		else {
			return (FillFormat)(getFormat().getFill());
		}
	}
		
	final IEffectFormat getEffectiveEffect() {
		// The fallback is decided by the fill type, not the effect, so a level that has its own
		// fill also supplies its effect.
		if (getFormat().getFill().getFillType() == -1 && levelsManager.getCount() > levelIndex + 1) {
			return ObjectUtils.cast((levelsManager.get_Item(levelIndex + 1)), ChartDataPointLevel.class).getEffectiveEffect();
		}
			
		else if (getFormat().getFill().getFillType() == -1) {
			return getCategoryFormat().getEffect();
		}
			
		else {
			return getFormat().getEffect();
		}
	}
		
	final IFormat getCategoryFormat() {
		if (fallbackFormat == null) {
			int position = 0;
			int index = 0;
			Chart chart = (Chart)getDataPoint().getCollection().getSeries().getChart();
			ChartData chartData = (ChartData)chart.getChartData();
			ChartCategoryCollection categories = (ChartCategoryCollection)chartData.getCategories();
			int pointIndex = getDataPoint().getCollection().indexOfPoint(getDataPoint());
			// With no categories, the format is keyed by the point's index and the point count.
			if (categories.size() == 0) {
				fallbackFormat = chart.getChartSettings().getFormatProvider().createPointFormat(this, pointIndex, getDataPoint().getCollection().size());
				return fallbackFormat;
			}
				
			// Uses the highest-numbered grouping level, read from the first category's level cache
			// when data is not loaded. The key is the last group starting at or before this point
			// and the count is the number of groups; for example, starts 0, 2, 5 and point 3 give
			// (1, 3).
			List list = categories.getLevelGroups(chartData.isNotLoaded() ? ((ChartCategory)categories.get_Item(0)).getLevelCache().getLevelCount() - 1 :  categories.getGroupingLevelCount() - 1);
			for (int i = 0; i < list.size(); i++) {
				if (pointIndex >= ((Integer)((KeyValuePair)list.get_Item(i)).getKey()).intValue()) position = i;
			}
				
			int mEnd = list.size();
			index = position;
			fallbackFormat = chart.getChartSettings().getFormatProvider().createPointFormat(this, index, mEnd);
		}
			
		return fallbackFormat;
	}
		
	/**
	 * Returns the text of the last group at this level that starts at or before this point.
	 */
	final String getCategoryText() {
		int pointIndex = getDataPoint().getCollection().indexOfPoint(getDataPoint());
		List list = ((ChartCategoryCollection)((ChartData)getDataPoint().getCollection().getSeries().getChart().getChartData()).getCategories()).getLevelGroups(levelIndex);
		int index = 0;
		for(int position = 0; position < list.size()  &&  pointIndex >= ((Integer)((KeyValuePair)list.get_Item(position)).getKey()).intValue(); position++) {
			index = position;
		}
			
		return (String)((KeyValuePair)list.get_Item(index)).getValue();
	}
		
	final ChartDataPoint getDataPoint() {
		// The manager's immediate parent is the data point, so this goes from the manager up to
		// the point.
		return (ChartDataPoint)ObjectUtils.cast(levelsManager, IShapeParent.class).getParent_Immediate();
	}
        
	final void setVisible(boolean visible) {
		this.visible = visible;
	}

	final int getLabelIndex() {
		return labelIndex;
	}

	final void setLabelIndex(int labelIndex) {
		this.labelIndex = labelIndex;
	}

	@Override
	public final IShapeParent getParent_Immediate() {
		return this.levelsManager;
	}
}
