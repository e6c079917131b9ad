/*
 * Chart component that exposes its text formatting through a single IChartTextFormat getter.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IFormattedTextContainer
	extends IChartComponent
{

	public abstract IChartTextFormat getTextFormat();

}
