package com.belvovio.comparison.internal.c.a.s;

/**
 * Returns a cell's fill and its six borders, four sides plus two diagonals, as editable format
 * objects through getters only.
 */
public interface ICellFormat
{
	IFillFormat getFillFormat();

	ILineFormat getBorderLeft();

	ILineFormat getBorderTop();

	ILineFormat getBorderRight();

	ILineFormat getBorderBottom();

	ILineFormat getBorderDiagonalDown();

	ILineFormat getBorderDiagonalUp();
}
