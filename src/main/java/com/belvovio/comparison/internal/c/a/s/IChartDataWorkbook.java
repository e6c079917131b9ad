package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// Chart data workbook.
/// </summary>
public interface IChartDataWorkbook
{
	/**
	 * Cells are looked up by sheet name together with a secondary-axis flag.
	 */
	IChartCellCollection getCellCollection(String sheetName, boolean secondaryAxis);
}
