package com.belvovio.comparison.internal.c.a.s;

/**
 * One worksheet cell: its row and column, a read-write value, its owning worksheet, a hidden flag
 * and a custom number format.
 */
public interface IChartDataCell
{
	int getRow();

	int getColumn();

	Object getValue();
	void setValue(Object value);

	IChartDataWorksheet getChartDataWorksheet();
	boolean isHidden();
	String getCustomNumberFormat();

}
