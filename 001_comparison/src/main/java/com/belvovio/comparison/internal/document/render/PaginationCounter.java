package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutDocument;

/**
 * Returns a shifted page index for the first pages up to the limit, and zero after it.
 *
 */
class PaginationCounter extends ResultBuilder
{
	private final int stepSize;
	private final int limit;
	private int count;

	public PaginationCounter(LayoutContext factory, LayoutDocument output, Context input, int limit, int stepSize)
	{
		super(factory, output, input);

		this.limit = limit;
		this.stepSize = stepSize;
	}

	@Override
	protected int getPageIndex()
	{
		// Every call counts. The first limit calls return stepSize + 1 and later ones return 0.
		// With a limit of 2 and a step of 4, the calls return 5, 5, 0, 0.
		count++;
		return count <= limit ? stepSize + 1 : 0;
	}
}
