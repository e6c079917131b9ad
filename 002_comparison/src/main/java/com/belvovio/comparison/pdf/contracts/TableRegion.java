/*
 * Describes a table on a page: its cells as a two-dimensional array and as nested lists by row and
 * by column, row and column counts, integer position and height, text, a settable type and page
 * number, and bounds.
 */
package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;

public interface TableRegion {
	public IComparisonElement[][] getCells();

	public void setCells(IComparisonElement[][] value);

	public GenericList<GenericList<IComparisonElement>> getCellRows();

	public GenericList<GenericList<IComparisonElement>> getCellColumns();

	public int getRowCount();

	public int getColumnCount();

	public int getHeight();

	public int getX();

	public int getY();

	public String getText();

	public int getType();

	public void setType(int type);

	public int[] getRowIndices();

	public int[] getColumnIndices();

	public int getPageNumber();

	public void setPageNumber(int pageNumber);

	public ComparisonRectangleBase getBounds();
}
