/*
 * Declares a content block with row and column cell lists and a switch for the header row.
 */
package com.belvovio.comparison.internal.shapes;

public interface TableBlock extends ContentBlock
{
	CellList getColumns();
	CellList getRows();
	void setHeaderRow(boolean flag);
}
