/*
 * Lets a chart value be read and replaced as a collection of cells.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IMultipleCellChartValue extends IBaseChartValue
{
	IChartCellCollection getAsCells();

	void setAsCells(IChartCellCollection value);
}
