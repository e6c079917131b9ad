/*
 * Lays out the pages of a PageRange into a layout document. Starting at the range start, it
 * handles at most count pages, or fewer when the page list runs out. For each page it gets a
 * context id from the factory and binds border, page and line objects to it. It then builds the
 * page text and adds one ShapeNode2 row under that id.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutDocument;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertyEntry;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Shape2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeNode2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TextFormat;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

/**
 * Lays out the pages of the selected range into the document.
 */
class ItemLayoutProcessor extends LayoutTask
{
	public ItemLayoutProcessor(Context source, ShapeFactory factory, PageRange selection)
	{
		super(source, factory, selection);
	}

	public final PageRange getRange2()
	{
		return (PageRange)super.getRange();
	}

	@Override
	protected void layoutItems(LayoutDocument document)
	{
		List<Frame> pages = new List<Frame>(getDocument());

		int startPage = getRange2().getStart();
		// With start 2 and count 3, pages 2, 3 and 4 are processed and the loop breaks at i = 5.
		for (int i = startPage; i < pages.size(); i++)
		{
			// Stop after the requested number of pages
			if (i - getRange2().getStart() >= getRange2().getCount())
			{
				break;
			}

			Frame original = pages.get(i);

			// Adjust and update the original context
			getFactory().flush();
			ObjectId contentState = getFactory().adjust(original.getContext());
			ObjectId nsId = ObjectId.newId();
			ObjectId pageId = ObjectId.newId();
			ObjectId rowId = ObjectId.newId();
			getFactory().close();

			ShapeItem frame = (ShapeItem) getFactory().createBorder(original, nsId).getResult();
			frame.setContext(contentState);

			PropertyEntry page = (PropertyEntry) getFactory().createPage(original, pageId).getResult();
			page.setContext(contentState);

			TextFormat line = (TextFormat) getFactory().createLine(original, rowId).getResult();
			line.setContext(contentState);

			// Build page content
			boolean filtered = i >= getRange2().getStartIndex();
			Shape2 draw2D = (Shape2) getFactory().createPageText(original, filtered).getResult();

			List<ShapeNode2> nodes = new List<ShapeNode2>(1);
			ShapeNode2 data = new ShapeNode2(contentState, ObjectId.newId(), line, frame, page, draw2D, true);
			nodes.addItem(data);

			// Add page to the document
			document.addRows(contentState, nodes);
		}
	}

	@Override
	public PageRange2 getRange()
	{
		// Returns the same range object as getRange2, typed as the base PageRange2.
		return getRange2();
	}
}
