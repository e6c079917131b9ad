/*
 * Splits the layout rows of a page into kept lines and floating items. A row goes to the
 * FloatingLayout when it is taller than the top limit or taller than the page height minus the top
 * and bottom margins. Every other row is added as a line, and getItems returns the line collection
 * that the FloatingLayout was also built over.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutLine;
import com.belvovio.comparison.internal.document.render.base.agileencryption.LayoutRow;

abstract class FilteredRowSet
	extends ValueWrapper {

	private final FloatingLayout filter;
	private final float limit;

	protected FilteredRowSet(com.belvovio.comparison.internal.document.render.base.drawing.FloatSize pageSize, com.belvovio.comparison.internal.document.render.base.metrics.PageMargins margins, float filter, float top) {
		super(pageSize.toSize(), margins.getInsets(), filter);
		limit = top;
		this.filter = new FloatingLayout(getLines(), pageSize.toSize(), margins.getInsets());
	}

	@Override
	public Iterable<LayoutLine> getItems() {
		// Example: with page height 800 and margins of 50 top and 50 bottom, maxTop is 700, so a
		// row 720 high floats even when the limit is larger.
		float maxTop = getPageSize().getHeight() - getMargins().top - getMargins().bottom;
		for (LayoutRow line : getLayoutState().getItems()) {
			if (limit < line.getBox().getHeight() || line.getBox().getHeight() > maxTop) {
				filter.placeItem(line);
				continue;
			}

			addLine(line);
		}

		return getLines();
	}

}
