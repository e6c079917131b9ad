package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Document2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutLine;
import com.belvovio.comparison.internal.c.a.n.b.au.Size2;
import com.belvovio.comparison.internal.c.a.n.b.m.Padding;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsPage;

/**
 * Layout where content is placed on a single page.
 */
class SinglePageLayout extends PageLayoutBase
{
	/**
	 * Adds content to a single page, arranging it in a continuous sequence.
	 *
	 * @param pdf Publication object containing the current page.
	 * @param page Page settings.
	 * @param g Visual compilation of page elements.
	 */
	@Override
	public void layoutPage(Document2 pdf, PageSetup page, GraphicsPage g)
	{
		// A size index of 0 selects the absolute position size; any other value selects the
		// position copy.
		Size2 pageSize = page.getSizeIndex() == 0
				? page.getAbsolutePosition()
				: page.getPositionCopy();
		g.setPageSize(pageSize);

		// The margins are passed in the order top, left, right, bottom.
		LayoutLine layout = new LayoutLine(g.getSize(), 0, new Padding(
				page.getMargins().getTop(), page.getMargins().getLeft(),
				page.getMargins().getRight(), page.getMargins().getBottom()));

		Iterable<LayoutItem> shapes = collectShapes(g);

		// Nothing is scaled here; every aligned shape attaches to one layout line.
		for (LayoutItem observable : alignShapes(shapes, page.getOffset().getY()))
		{
			observable.attachTo(layout);
		}

		// The background is added after the shapes but inserted at index 0, so it sits ahead of
		// them.
		addBackground(layout, page.getBorder(), layout.getSize());
		pdf.addLine(layout);
	}
}
