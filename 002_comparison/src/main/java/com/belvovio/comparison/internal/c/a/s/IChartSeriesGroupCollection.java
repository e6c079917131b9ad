package com.belvovio.comparison.internal.c.a.s;

/**
 * Generic collection of series groups that declares no members of its own.
 */
public interface IChartSeriesGroupCollection extends IGenericCollection<IChartSeriesGroup>
{
}
