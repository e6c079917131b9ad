package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// Chart data worksheet.
/// </summary>
public interface IChartDataWorksheet
{
	/**
	 * Name and int index, both read-only.
	 */
	String getName();

	int getIndex();
}
