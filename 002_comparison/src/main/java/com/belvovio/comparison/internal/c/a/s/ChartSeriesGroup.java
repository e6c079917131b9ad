package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * Represents a group of related chart series and their common grouping settings.
*/
public class ChartSeriesGroup implements IChartSeriesGroup, IShapeParent
{
	/**
	 * A series group shares one chart type and one axis setting, both taken from the first series
	 * in the constructor; this class has no setters for them.
	 */
	private final SeriesGroupCollection parentImmediate;
	
	@Override
	public final IShapeParent getParent_Immediate()
	{
		return this.parentImmediate;
	}
	
	private int gapWidth = (int)150;

	/**
	 * Distance between Chart groups like category, series, value.
	 * Only for Bar and Column chart types.
	 * @return The length
	*/
	@Override
	public final int getGapWidth()
	{
		return this.gapWidth;
	}
	/**
	 * Distance between Chart groups like category, series, value.
	 * Only for Bar and Column chart types.
	 * @param value The length
	*/
	public final void setGapWidth(int value)
	{
		this.gapWidth = value;
	}
	
	private int gapDepth = (int)150;

	/**
	 * Distance between Bar or Column on 3D charts.
	 * Only for Bar and Column chart types.
	 * @return The depth
	*/
	@Override
	public final int getGapDepth()
	{
		return this.gapDepth;
	}
	/**
	 * Distance between Bar or Column on 3D charts.
	 * Only for Bar and Column chart types.
	 * @param value The depth
	*/
	public final void setGapDepth(int value)
	{
		this.gapDepth = value;
	}
	
	private int type;

	/**
	 * Gets the chart type of this group.
	 * @return The chart type
	*/
	@Override
	public final int getType()
	{
		return this.type;
	}
	
	private boolean plotOnSecondAxis;

	/**
	 * Specifies that this group of chart series is plotted on the secondary axis.
	 * @return  The secondary axis
	*/
	@Override
	public final boolean getPlotOnSecondAxis()
	{
		return this.plotOnSecondAxis;
	}
	
	private GroupSeriesList series;

	/**
	 * Gets the series readonly collection.
	 * @return The series
	*/
	@Override
	public final IChartSeriesReadonlyCollection getSeries()
	{
		return this.series;
	}

	/**
	 * Gets the <see cref="IChartSeries" /> at the specified index.
	*/
	@Override
	public final IChartSeries get_Item(int index)
	{
		// Delegates to the same series list that getSeries returns.
		return this.series.get_Item(index);
	}
	
	private UpDownBarsManager upDownBars;

	/**
	 * Gets the UpDownBars management object.
	*/
	@Override
	public final IUpDownBarsManager getUpDownBars()
	{
		return this.upDownBars;
	}
	
	private int firstSliceAngle;

	/**
	 * Angle for first pie or doughnut slice. Can be from 0 to 360 degrees.
	 * Only for Pie and Doughnut chart types.
	 * @return  The slice angle
	*/
	public final int getFirstSliceAngle()
	{
		return this.firstSliceAngle;
	}
	/**
	 * Angle for first pie or doughnut slice. Can be from 0 to 360 degrees.
	 * Only for Pie and Doughnut chart types.
	 * @param value The slice angle
	 * @throws ArgumentOutOfRangeException FirstSliceAngle can be from 0 to 360 degrees.
	*/
	public final void setFirstSliceAngle(int value)
	{
		// Both bounds are inclusive, so 0 and 360 are accepted; a rejected value throws and the
		// stored angle stays as it was.
		if ((value & 0xffff) >= 0 && (value & 0xffff) <= (int)360)
		{
			this.firstSliceAngle = value;
		}
		else
		{
			throw new ArgumentOutOfRangeException("FirstSliceAngle can be from 0 to 360 degrees.");
		}
	}
	
	private byte doughnutHoleSize = (byte)10;

	/**
	 * Size of Doughnut hole in percents. Can be from 0 (no hole) to 90.
	 * Only for Doughnut chart type.
	 * @return  The size
	*/
	public final byte getDoughnutHoleSize()
	{
		return this.doughnutHoleSize;
	}
	/**
	 * Size of Doughnut hole in percents. Can be from 0 (no hole) to 90.
	 * Only for Doughnut chart type.
	 * @param value The size
	 * @throws ArgumentOutOfRangeException DoughnutHoleSize can be from 0 to 90 percents.
	*/
	public final void setDoughnutHoleSize(byte value)
	{
		// Masking with 0xff reads the byte as 0 to 255, so a negative byte such as (byte)-10
		// becomes 246 and is rejected; 0 and 90 are both accepted.
		if ((value & 0xff) >= 0 && (value & 0xff) <= 90)
		{
			this.doughnutHoleSize = value;
		}
		else
		{
			throw new ArgumentOutOfRangeException("DoughnutHoleSize can be from 0 to 90 persents.");
		}
	}
	
	private byte overlap;

	/**
	 * Degree of bars overlapping.
	 * Only for Bar and Column chart types.
	 * @return The overlapping
	*/
	public final byte getOverlap()
	{
		return this.overlap;
	}
	/**
	 * Degree of bars overlapping.
	 * Only for Bar and Column chart types.
	 * Can be from -100 to 100 percents.
	 * @param value The overlapping
	 * @throws ArgumentOutOfRangeException Overlap value should be in the range from -100 to 100.
	*/
	public final void setOverlap(byte value)
	{
		// A signed byte ranges from -128 to 127; only -100 to 100 inclusive is stored, and a
		// rejected value keeps the previous overlap.
		if (value >= -100 && value <= 100)
		{
			this.overlap = value;
		}
		else
		{
			throw new ArgumentOutOfRangeException("Overlap value should be in the range from -100 to 100.");
		}
	}
	
	private IChartLinesFormat dropLines;

	/**
	 * The Drop lines on a line charts.
	 * Only for Line chart type.
	*/
	final IChartLinesFormat getDropLines()
	{
		// Created on first access with this group as parent; hasDropLines never creates it.
		if (this.dropLines == null)
		{
			this.dropLines = new ChartLinesFormat(this);
		}
		return this.dropLines;
	}

	/**
	 * Checks if drop lines were not empties.
	*/
	final boolean hasDropLines()
	{
		// False when the drop lines were never requested through the getter, or when their line
		// fill type is 0.
		return this.dropLines != null && this.dropLines.getLine().getFillFormat().getFillType() != 0;
	}
	
	private IChartLinesFormat hiLowLines;

	/**
	 * The High Low chart lines on a line charts.
	 * Only for Line chart type.
	*/
	public final IChartLinesFormat getHiLowLinesFormat()
	{
		// Created on first access with this group as parent; hasHiLowLines never creates it.
		if (this.hiLowLines == null)
		{
			this.hiLowLines = new ChartLinesFormat(this);
		}
		return this.hiLowLines;
	}

	/**
	 * Checks if High Low chart lines were not empties.
	 * @return The <c>bool</c> result.
	*/
	final boolean hasHiLowLines()
	{
		// Same rule as the drop lines: false if never created or if the fill type is 0.
		return this.hiLowLines != null && this.hiLowLines.getLine().getFillFormat().getFillType() != 0;
	}
	
	private IChartLinesFormat seriesLines;

	/**
	 * The Chart Series Lines in 2D stacked formats.
	 * Only for Bar of Pie and Pie of Pie chart type.
	*/
	final IChartLinesFormat getSeriesLines()
	{
		// Created on first access with this group as parent; hasSeriesLines never creates it.
		if (this.seriesLines == null)
		{
			this.seriesLines = new ChartLinesFormat(this);
		}
		return this.seriesLines;
	}

	/**
	 * Checks if series chart lines were not empties.
	*/
	public final boolean hasSeriesLines()
	{
		// Same rule as the drop lines: false if never created or if the fill type is 0.
		return this.seriesLines != null && this.seriesLines.getLine().getFillFormat().getFillType() != 0;
	}
	
	private ChartSeriesCollection seriesCollection;

	final ChartSeriesCollection getSeriesCollection()
	{
		return this.seriesCollection;
	}

	/**
	 * Checks whether the series collection of this group has valid series.
	*/
	final boolean hasValidSeries()
	{
		// Checks seriesCollection, which the constructor creates empty and which is a separate
		// object from the list returned by getSeries.
		return this.getSeriesCollection().hasValidSeries();
	}
	
	private int secondPieSize = (int)75;

	/**
	 * The Second pie or doughnut size in percents compared to first. From 5 to 200%.
	 * Only for OfPie, OfBar chart types.
	 * @return The pie or doughnut size
	*/
	public final int getSecondPieSize()
	{
		return this.secondPieSize;
	}
	/**
	 * The Second pie or doughnut size in percents compared to first. From 5 to 200%.
	 * Only for OfPie, OfBar chart types.
	 * @param value The pie or doughnut size
	 * @throws ArgumentOutOfRangeException SecondPieSize can be from 5 to 200.
	*/
	public final void setSecondPieSize(int value)
	{
		// Both bounds are inclusive; the default of 75 lies inside the range.
		if ((value & 0xffff) >= (int)5 && (value & 0xffff) <= (int)200)
		{
			this.secondPieSize = value;
		}
		else
		{
			throw new ArgumentOutOfRangeException("SecondPieSize can be from 5 to 200.");
		}
	}
	
	private int bubbleSizeRepresentation;

	/**
	 * Bubble size representation on Bubble chart type graph.
	*/
	public final int getBubbleSizeRepresentation()
	{
		return this.bubbleSizeRepresentation;
	}
	/**
	 * Bubble size representation on Bubble chart type graph.
	*/
	public final void setBubbleSizeRepresentation(int value)
	{
		this.bubbleSizeRepresentation = value;
	}
	
	private double pieSplitPosition = (double)2;

	/**
	 * Specifies how the second section of a split pie or bar of pie chart 
	 * is created from the first section.
	 * The default value is 2.
	 * @return  The position
	*/
	public final double getPieSplitPosition()
	{
		return this.pieSplitPosition;
	}
	/**
	 * Specifies how the second section of a split pie or bar of pie chart 
	 * is created from the first section.
	 * The default value is 2.
	 * @param value The position
	*/
	public final void setPieSplitPosition(double value)
	{
		this.pieSplitPosition = value;
	}
	
	private int pieSplitBy;

	/**
	 * Specifies how data values are allocated across pie or bar of pie chart sections.
	 * @return  The type
	*/
	public final int getPieSplitBy()
	{
		return this.pieSplitBy;
	}
	/**
	 * Specifies how data values are allocated across pie or bar of pie chart sections.
	 * @param value The type
	*/
	public final void setPieSplitBy(int value)
	{
		this.pieSplitBy = value;
	}
	
	private final PieSplitCustomPointCollection pieSplitCustomPoints;

	/**
	 * Collection of custom split values for a split pie or bar of pie chart.
	*/
	@Override
	public final IPieSplitCustomPointCollection getPieSplitCustomPoints()
	{
		return this.pieSplitCustomPoints;
	}
	
	/**
	 * Indicates that the graphical properties of all data points in a referenced 
	 * chart series are allowed to vary (i.e. self-colored data points).
	 * The default value is false.
	 * @return  The <c>bool</c>.
	*/
	public final boolean isColorVaried()
	{
		return this.colorVaried;
	}
	/**
	 * Indicates that the graphical properties of all data points in a referenced 
	 * chart series are allowed to vary (i.e. self-colored data points).
	 * The default value is false.
	 * @param value The <c>bool</c>.
	*/
	public final void setColorVaried(boolean value)
	{
		this.colorVaried = value;
	}
	
	private boolean colorVaried;

	/**
	 * Identifies the chart which contains this chart series group.
	*/
	@Override
	public final IChart getChart()
	{
		// The ancestor lookup is cached only once a Chart is found; with no Chart ancestor, chart
		// stays null and the search runs again on every call.
		if (this.chart == null)
		{
			// findAncestor returns its result through this one-element array.
			Chart[] charts = { this.chart };
			ComponentResolver.findAncestor(Chart.class, this.parentImmediate, charts);
			this.chart = charts[0];
		}
		return this.chart;
	}
	
	private Chart chart;

	/**
	 * Specifies the slide containing this instance object.
	*/
	@Override
	public final IBaseSlide getSlide()
	{
		// Null when this group has no Chart ancestor.
		return this.getChart() != null ? this.getChart().getSlide() : null;
	}

	/**
	 * Specifies the presentation containing this instance object.
	*/
	@Override
	public final IPresentation getPresentation()
	{
		return this.getChart() != null ? this.getChart().getPresentation() : null;
	}
	
	ChartSeriesGroup(SeriesGroupCollection parentImmediate, ChartSeries firstSeries)
	{
		// These defaults repeat the field initializers, so changing a default means changing both
		// places.
		this.pieSplitPosition = (double)2;
		this.doughnutHoleSize = (byte)10;
		this.secondPieSize = (int)75;
		this.gapWidth = (int)150;
		this.gapDepth = (int)150;
		this.bubbleSizeScale = (int)100;
		this.parentImmediate = parentImmediate;
		this.seriesCollection = new ChartSeriesCollection();
		// Type and axis are copied from the first series before the list is built and that series
		// is added.
		this.type = ChartTypeCharacterizer.toInternalType(firstSeries.getType());
		this.plotOnSecondAxis = firstSeries.getPlotOnSecondAxis();
		// The series list, the UpDownBars manager and the split points all receive this group as
		// parent before the constructor finishes.
		this.series = new GroupSeriesList(this);
		this.series.addSeries(firstSeries);
		this.upDownBars = new UpDownBarsManager(this);
		this.pieSplitCustomPoints = new PieSplitCustomPointCollection(this);
	}
	
	private int bubbleSizeScale = (int)100;

	/**
	 * A percentage value that scales the bubbles provided in the c:bubbleSize 
	 * element in the chart part. 
	 * @return  The percentage value
	*/
	public final int getBubbleSizeScale()
	{
		return this.bubbleSizeScale;
	}
	/**
	 * A percentage value that scales the bubbles provided in the c:bubbleSize 
	 * element in the chart part. 
	 * @param value The percentage value
	 * @throws ArgumentOutOfRangeException BubbleSizeScale can be from 0 to 300.
	*/
	public final void setBubbleSizeScale(int value)
	{
		// Both bounds are inclusive: 0 and 300 are accepted, while 301 throws and the current
		// scale is kept.
		if (value >= (int)0 && value <= (int)300)
		{
			this.bubbleSizeScale = value;
		}
		else
		{
			throw new ArgumentOutOfRangeException("BubbleSizeScale can be from 0 to 300.");
		}
	}
}
