/*
 * Holds a series' data points together with the data sources, formulas and labels that all of
 * those points share. Points live in a ChartCategoryList bound to the chart's data, and
 * getOrCreateDataPointByIdx pads that list with new points up to the requested index. Each point
 * builds its X, Y, bubble-size, value and size wrappers from the five DefaultStringSource fields
 * here, so changing a source type affects every point. getPointLevel turns a running count of
 * distinct category labels across grouping levels into one point's level object.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions;

/**
 Represents collection of data points in chart series.
*/
public class ChartDataPointCollection implements IChartDataPointCollection, IShapeParent {
	/**
	 * Formula and label strings are stored exactly as given, with no validation, and stay null
	 * until set.
	 */
	private String xValuesFormula;
    private String yValuesFormula;
    private String bubbleSizesFormula;
    private String valuesFormula;
    private String categoriesFormula;

    private String xValuesLabel;
    private String yValuesLabel;
    private String bubbleSizesLabel;
    private String valuesLabel;

    private long timestamp;
    private CategoryCache dataCache = new CategoryCache();
	private ChartSeries series;

	/**
	 * One source per value kind, created eagerly and handed to every point through the
	 * package-private getters.
	 */
	private DefaultStringSource xValuesSource = new DefaultStringSource();
    private DefaultStringSource yValuesSource = new DefaultStringSource();
    private DefaultStringSource bubbleSizesSource = new DefaultStringSource();
    private DefaultStringSource valuesSource = new DefaultStringSource();
	private DefaultStringSource categoriesSource = new DefaultStringSource();

	private ChartCategoryList<IChartDataPoint> points;
	/**
	 * Returned by getDataSourceTypeForErrorBarsCustomValues only when an error-bar format on the
	 * series has value type 0.
	 */
	private DataSourceTypeForErrorBarsCustomValues errorBarsSourceType = new DataSourceTypeForErrorBarsCustomValues();

	/** 
	 Gets the data point at the specified index.
	*/
	@Override
	public final IChartDataPoint get_Item(int index) {
		return points.get_Item(index);
	}

	/**
	 * Reverse lookup that returns the point's position from the list's indexOf.
	 */
	@Override
	public final int get_Item(IChartDataPoint pt) {
		return points.indexOf(pt);
	}

	/** 
	 Gets and sets the type of data source for XValues.
	*/
	@Override
	public final int getDataSourceTypeForXValues() {
		return xValuesSource.getSourceType();
	}

	/**
	 * X values accept any source type; the Y, bubble-size and value setters below accept only 0
	 * and 2.
	 */
	@Override
	public final void setDataSourceTypeForXValues(int value) {
		xValuesSource.setSourceType(value);
	}

	/** 
	 Gets and sets the type of data source for YValues.
	*/
	@Override
	public final int getDataSourceTypeForYValues() {
		return yValuesSource.getSourceType();
	}

	@Override
	public final void setDataSourceTypeForYValues(int value) {
		// Any value other than 0 or 2 throws InvalidOperationException and leaves the current
		// source type unchanged.
		if (value == 0/*DataSourceType.Worksheet*/|| value == 2/*DataSourceType.DoubleLiterals*/) {
            yValuesSource.setSourceType(value);
        } else {
            throw new InvalidOperationException(StringExtensions.concat("DataSourceTypeForYValues can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
        }
		
	}

	/** 
	 Gets and sets the type of data source for Bubble Sizes.
	*/
	@Override
	public final int getDataSourceTypeForBubbleSizes() {
		return bubbleSizesSource.getSourceType();
	}

	@Override
	public final void setDataSourceTypeForBubbleSizes(int value) {
		if (value == 0/*DataSourceType.Worksheet*/|| value == 2/*DataSourceType.DoubleLiterals*/) {
            bubbleSizesSource.setSourceType(value);
        } else {
            throw new InvalidOperationException(StringExtensions.concat("DataSourceTypeForBubbleSizes can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
        }
	}

	/** 
	 Gets and sets the type of data source for values.
	*/
	@Override
	public final int getDataSourceTypeForValues() {
		return valuesSource.getSourceType();
	}

	@Override
	public final void setDataSourceTypeForValues(int value) {
		if (value == 0/*DataSourceType.Worksheet*/|| value == 2/*DataSourceType.DoubleLiterals*/) {
            valuesSource.setSourceType(value);
        } else {
            throw new InvalidOperationException(StringExtensions.concat("DataSourceTypeForValues can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
        }
	}
	
	/** 
	 Gets the type of data source for Error Bars Custom Values.
	*/
	public final IDataSourceTypeForErrorBarsCustomValues getDataSourceTypeForErrorBarsCustomValues() {
		// Checks the X error-bar format first, then the Y one; if neither exists or neither has
		// value type 0, the result is null instead of the shared object.
		if ((getSeries().getErrorBarsXFormat() != null && getSeries().getErrorBarsXFormat().getValueType() == 0) || 
			(getSeries().getErrorBarsYFormat() != null && getSeries().getErrorBarsYFormat().getValueType() == 0))
		{
			return errorBarsSourceType;
		}
		else {
			return null;
		}
	}
		
	@Override
	public final IChartDataPoint getOrCreateDataPointByIdx(long index) {
		if ((index & 0xffffffffL) < 0L) {
			throw new ArgumentOutOfRangeException();
		}
		// An index past the end pads the list with new points until that index exists; for
		// example, size 3 and index 5 adds three points at 3, 4 and 5. An index already in range
		// returns the existing point without creating anything.
		if ((index & 0xffffffffL) >= points.size()) {
			int toAdd = (int)index - points.size() + 1;
			for (int k = 0; k < toAdd; k++) {
				points.addItem(new ChartDataPoint(this));
			}
                
		}
		return points.get_Item((int)index);
	}

	@Override
	public final int size() {
		return points.size();
	}

	@Override
	public final void copyTo(ArrayTarget array, int arrayIndex) {
		points.copyTo(array, arrayIndex);
	}

	@Override
	public final boolean isSynchronized() {
		// Reports the collection as not synchronized, and getSyncRoot returns the collection
		// itself as the lock object.
		return false;
	}

	@Override
	public final Object getSyncRoot() {
		return this;
	}

	@Override
    public final IGenericEnumerator<IChartDataPoint> iterator()
    {
        return points.iterator();
    }
	
	/**
	 * With several grouping levels, walks the categories in order and, inside each, the levels
	 * from the highest index down to 0, counting label changes; the argument is a position in that
	 * count. For example, with level-1 and level-0 values (A,x), (A,y), (B,z): category 0 gives
	 * counts 0 (A) and 1 (x), category 1 gives 2 (y), and category 2 gives 3 (B) and 4 (z), so
	 * level 3 returns point 2's level 1.
	 */
	final IChartDataPointLevel getPointLevel(int level) {
		ChartCategoryCollection categories = (ChartCategoryCollection)getSeries().getChart().getChartData().getCategories();
		// With one grouping level or no categories, the walk is skipped and the argument is used
		// directly as a point index; the result is that point's level 0, or null past the end.
		if (categories.getGroupingLevelCount() != 1 && categories.size() != 0) {
			int matched = -1;
			String[] previous = new String[categories.getGroupingLevelCount()];
			for (int categoryIndex = 0; categoryIndex < categories.size(); categoryIndex++) {
				for (int groupLevel = categories.getGroupingLevelCount() - 1; groupLevel >= 0; groupLevel--) {
					if (((ChartCategory)categories.get_Item(categoryIndex)).getLevelValue(groupLevel) != null) {
						String label = ((ChartCategory)categories.get_Item(categoryIndex)).getLevelValue(groupLevel).toString();
						if (categoryIndex == 0) {
							previous[groupLevel] = label;
							matched++;
						} else if (!StringExtensions.isEqual(label, previous[groupLevel]) && !StringExtensions.isNullOrEmpty(label)) {
							previous[groupLevel] = label;
							matched++;
						}
						
						if (matched == level) {
							// A match beyond the existing points returns null; no points are
							// created.
							if (points.size() < categoryIndex + 1) {
								return null;
							}
								
							return points.get_Item(categoryIndex).getDataPointLevels().get_Item(groupLevel);
						}
							 
					}
				}
			}
				
			return null;
		}
			
		if (points.size() < level + 1) {
			return null;
		}
				
		return points.get_Item(level).getDataPointLevels().get_Item(0);
	}
	
	@Override
	public final IShapeParent getParent_Immediate() {
		return this.series;
	}

	final ChartSeries getSeries() {
		return series;
	}

	/**
	 * The point list is bound to the chart's data when the collection is created, so the series
	 * must already belong to a chart.
	 */
	ChartDataPointCollection(ChartSeries parentImmediate) {
		series = parentImmediate;
		points = new ChartCategoryList<IChartDataPoint>(parentImmediate.getChart().getChartData());
	}

	final CategoryCache getDataCache() {
		return dataCache;
	}

	final DefaultStringSource getXValuesSource() {
		return xValuesSource;
	}

	final DefaultStringSource getYValuesSource() {
		return yValuesSource;
	}

	final DefaultStringSource getBubbleSizesSource() {
		return bubbleSizesSource;
	}


	/**
	 * getValuesSource returns the categoriesSource field and getCategoriesSource returns
	 * valuesSource; ChartDataPoint binds getSizeValue to the first and getValue to the second.
	 */
	final DefaultStringSource getValuesSource() {
		return categoriesSource;
	}

	final DefaultStringSource getCategoriesSource() {
		return valuesSource;
	}

	/**
	 * Position of the point in the list; ChartDataPoint and ChartDataPointLevel call this to find
	 * a point's index.
	 */
	final int indexOfPoint(IChartDataPoint point) {
		return points.indexOf(point);
	}

	final String getXValuesFormula() {
		return xValuesFormula;
	}

	final void setXValuesFormula(String xValuesFormula) {
		this.xValuesFormula = xValuesFormula;
	}

	final String getYValuesFormula() {
		return yValuesFormula;
	}

	final void setYValuesFormula(String yValuesFormula) {
		this.yValuesFormula = yValuesFormula;
	}

	final String getBubbleSizesFormula() {
		return bubbleSizesFormula;
	}

	final void setBubbleSizesFormula(String bubbleSizesFormula) {
		this.bubbleSizesFormula = bubbleSizesFormula;
	}

	final String getValuesFormula() {
		return valuesFormula;
	}

	final void setValuesFormula(String valuesFormula) {
		this.valuesFormula = valuesFormula;
	}

	final String getCategoriesFormula() {
		return categoriesFormula;
	}

	final void setCategoriesFormula(String categoriesFormula) {
		this.categoriesFormula = categoriesFormula;
	}

	final String getXValuesLabel() {
		return xValuesLabel;
	}

	final void setXValuesLabel(String xValuesLabel) {
		this.xValuesLabel = xValuesLabel;
	}

	final String getYValuesLabel() {
		return yValuesLabel;
	}

	final void setYValuesLabel(String yValuesLabel) {
		this.yValuesLabel = yValuesLabel;
	}

	final String getBubbleSizesLabel() {
		return bubbleSizesLabel;
	}

	final void setBubbleSizesLabel(String bubbleSizesLabel) {
		this.bubbleSizesLabel = bubbleSizesLabel;
	}

	final String getValuesLabel() {
		return valuesLabel;
	}

	final void setValuesLabel(String valuesLabel) {
		this.valuesLabel = valuesLabel;
	}

	final long getTimestamp() {
		return timestamp;
	}

	final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
