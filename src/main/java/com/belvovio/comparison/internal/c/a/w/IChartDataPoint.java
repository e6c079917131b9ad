package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents a chart data point with additional formatting.
 */
public interface IChartDataPoint
{
}
