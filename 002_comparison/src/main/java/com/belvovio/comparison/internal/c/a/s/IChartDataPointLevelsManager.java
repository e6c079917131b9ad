package com.belvovio.comparison.internal.c.a.s;

/// <summary> Chart data point multi-level labels manager. </summary>
public interface IChartDataPointLevelsManager
{
	/**
	 * Levels are read by int index; nothing here adds or counts them.
	 */
	IChartDataPointLevel get_Item(int index);
}
