/*
 * A single chart point with an actual layout. X is a string-or-double value, while Y, bubble size,
 * value and size are double values. It also has a label, format, marker, legend entry and
 * multi-level labels, and bubble 3D, explosion and invert-if-negative are read-write.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IChartDataPoint extends IActualLayout
{
	IStringOrDoubleChartValue getXValue();

	IDoubleChartValue getYValue();

	IDoubleChartValue getBubbleSize();

	IDoubleChartValue getValue();

	IDoubleChartValue getSizeValue();

	IDataLabel getLabel();

	boolean isBubble3D();
	void setBubble3D(boolean bubble3D);

	int getExplosion();
	void setExplosion(int explosion);

	IFormat getFormat();

	IMarker getMarker();

	ILegendEntryProperties getRelatedLegendEntry();

	boolean getInvertIfNegative();
	void setInvertIfNegative(boolean value);

	IChartDataPointLevelsManager getDataPointLevels();
}
