package com.belvovio.comparison.internal.c.a.s;

public interface IChartSeries extends IChartComponent
{
	int getExplosion();

	void setExplosion(int value);

	boolean getSmooth();

	void setSmooth(boolean value);

	IMarker getMarker();

	int getBar3DShape();

	void setBar3DShape(int bar3DShape);

	IStringChartValue getName();

	IChartDataPointCollection getDataPoints();

	int getType();

	IChartSeriesGroup getParentSeriesGroup();

	IFormat getFormat();

	int getOrder();

	void setOrder(int order);

	IDataLabelCollection getLabels();

	ITrendlineCollection getTrendLines();

	/**
	 * Second-axis placement is read-only here, unlike order, smoothing and explosion.
	 */
	boolean getPlotOnSecondAxis();

	String getNumberFormatOfValues();

	void setNumberFormatOfValues(String numberFormatOfValues);

	String getNumberFormatOfXValues();

	void setNumberFormatOfXValues(String numberFormatOfXValues);

	String getNumberFormatOfYValues();

	void setNumberFormatOfYValues(String numberFormatOfYValues);

	/**
	 * Bubble-size number format can be set but has no getter here.
	 */
	void setNumberFormatOfBubbleSizes(String value);


	/// <summary>
	/// Gets or sets value indicating whether the <see cref="IChartDataPoint.getValue()"/>
	/// is inverted (drawn in opposite way from current type) if it's value is negative.
	/// </summary>
	boolean getInvertIfNegative();

	void setInvertIfNegative(boolean invertIfNegative);

	/// <summary> Returns <see cref="IColorFormat"/> that represents inverted solid fill color of a series. </summary>
	IColorFormat getInvertedSolidFillColor();

	ILegendEntryProperties getRelatedLegendEntry();

	int getParentLabelLayout();

	/**
	 * Doughnut hole size is a byte; color variation has no setter.
	 */
	boolean isColorVaried();
	byte getDoughnutHoleSize();
}
