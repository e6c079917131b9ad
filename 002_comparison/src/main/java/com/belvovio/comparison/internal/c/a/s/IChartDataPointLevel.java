package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// Chart data Multi-Level Point Label for corresponding level.
/// </summary>
public interface IChartDataPointLevel
{
	/**
	 * Only getters; neither format nor label can be replaced here.
	 */
	IFormat getFormat();

	IDataLabel getLabel();
}
