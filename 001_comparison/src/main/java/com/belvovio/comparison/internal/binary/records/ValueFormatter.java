/*
 * Formats a cell as text by passing its data to FormulaFormatter.formatData.
 */
package com.belvovio.comparison.internal.binary.records;

class ValueFormatter implements CellTextFormatter
{
	@Override
	public String format(CellData input)
	{
		return FormulaFormatter.formatData(input.getData());
	}
}
