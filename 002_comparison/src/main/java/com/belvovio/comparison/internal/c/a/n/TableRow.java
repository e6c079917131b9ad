/*
 * Represents one row of table cells in the node tree: it keeps a last-modified time, wraps its
 * cells in row start and end visitor callbacks, and measures itself by placing the cells side by
 * side, sizing each one against the width of its matching column in the parent table.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.common.documents.note.internal.drawing.SizeF;
import com.belvovio.comparison.internal.common.documents.note.internal.system.DateTime;

public final class TableRow extends CompositeNode<TableCell>
{
	private DateTime lastModifiedTime = new DateTime();

	public TableRow(Document document)
	{
		super(document, 12);
		setLastModifiedTimeInternal(DateTime.now());
	}

	DateTime getLastModifiedTimeInternal()
	{
		return this.lastModifiedTime.copy();
	}

	void setLastModifiedTimeInternal(DateTime value)
	{
		this.lastModifiedTime = value.copy();
	}

	@Override
	public void accept(DocumentVisitor visitor)
	{
		visitor.visitTableRowStart(this);
		super.accept(visitor);
		visitor.visitTableRowEnd(this);
	}

	@Override
	float getMinInnerWidth()
	{
		float width = 0;
		for (TableCell cell : this)
		{
			Margins margin = cell.getMargins();
			// The minimum width is the sum of each cell's minimum inner width plus its left and
			// right margins, so an empty row gives 0.
			width += cell.getMinInnerWidth() + margin.getLeft() + margin.getRight();
		}

		return width;
	}

	@Override
	SizeF calculateInnerSize(SizeF parentInnerSize)
	{
		SizeF result = getInitialInnerSize(parentInnerSize.copy());
		Table table = (Table) getParentNode();
		int index = 0;
		for (Node child : this)
		{
			// Each cell is measured against the width of its column.
			parentInnerSize.setWidth(table != null ? table.getColumns().get_Item(index).getTotalWidth() : 1);
			result = SizeCalculator.combineHorizontally(result, child.actualizeSize(
					maxInnerSize(parentInnerSize.copy())));
			index++;
		}

		return result;
	}
}
