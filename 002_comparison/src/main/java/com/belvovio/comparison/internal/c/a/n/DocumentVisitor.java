/*
 * Base visitor with one empty start hook and one empty end hook per node type, so a subclass
 * overrides only the hooks it needs. Nodes drive the calls from accept: Document calls its start
 * hook, visits its children, then calls its end hook, while Image calls its start and end hooks
 * back to back.
 */
package com.belvovio.comparison.internal.c.a.n;

public abstract class DocumentVisitor {
	public void visitDocumentStart(Document document)
	{
	}

	public void visitDocumentEnd(Document document)
	{
	}

	public void visitImageStart(Image image)
	{
	}

	public void visitImageEnd(Image image)
	{
	}

	public void visitOutlineStart(Outline outline)
	{
	}

	public void visitOutlineEnd(Outline outline)
	{
	}

	public void visitOutlineElementStart(OutlineElement outlineElement)
	{
	}

	public void visitOutlineElementEnd(OutlineElement outlineElement)
	{
	}

	public void visitOutlineGroupStart(OutlineGroup outlineGroup)
	{
	}

	public void visitOutlineGroupEnd(OutlineGroup outlineGroup)
	{
	}

	public void visitPageStart(Page page)
	{
	}

	public void visitPageEnd(Page page)
	{
	}

	public void visitRichTextStart(RichText richText)
	{
	}

	public void visitRichTextEnd(RichText richText)
	{
	}

	public void visitTitleStart(Title title)
	{
	}

	public void visitTitleEnd(Title title)
	{
	}

	public void visitAttachedFileStart(AttachedFile attachedFile)
	{
	}

	public void visitAttachedFileEnd(AttachedFile attachedFile)
	{
	}

	public void visitTableStart(Table table)
	{
	}

	public void visitTableEnd(Table table)
	{
	}

	public void visitTableCellStart(TableCell tableCell)
	{
	}

	public void visitTableCellEnd(TableCell tableCell)
	{
	}

	public void visitTableRowStart(TableRow tableRow)
	{
	}

	public void visitTableRowEnd(TableRow tableRow)
	{
	}

	/**
	 * These page-series hooks are package-private, so only visitors in this package can override
	 * them.
	 */
	void visitPageSeriesStart(cn pageSeries)
	{
	}

	void visitPageSeriesEnd(cn pageSeries)
	{
	}
}
