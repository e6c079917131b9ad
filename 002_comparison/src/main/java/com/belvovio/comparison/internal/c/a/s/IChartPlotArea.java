package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// Chart Plot Area. Can be used for manual layout of plot area.
/// </summary>
public interface IChartPlotArea extends IActualLayout, ILayoutable
{
	IFormat getFormat();

	/**
	 * Layout target type is an int code; the position itself comes from ILayoutable.
	 */
	int getLayoutTargetType();

	void setLayoutTargetType(int layoutTargetType);
}
