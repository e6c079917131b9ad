/*
 * A slide component that also returns the chart it is part of.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IChartComponent extends ISlideComponent
{
	IChart getChart();
}
