/*
 * Writes one table body row as td cells and then aligns them. The column limit is the number of
 * alignments in builder.getNames(), so RowBuilder.writeRows drops cells past that count and pads
 * missing ones, and each alignment is applied to the cell at the same position.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.external.engine.html.markdown.runtime.lang.StringUtils;

class ColumnAlignWriter extends HtmlHandler {

	@Override
	public void process(ContentBuilder builder) {
		RowBuilder rowBuilder = new RowBuilder(MarkdownElement.TD_TYPE);
		rowBuilder.writeRows(builder, builder.getNames().size());

		for (int i = 0; i < builder.getContext().getCurrentElement().getChildElementCount(); i++) {
			if (!StringUtils.isNullOrEmpty((String) builder.getNames().get_Item(i))) {
				builder.getContext().getCurrentElement().getChildren().item(i)
					.setAttribute("align", (String) builder.getNames().get_Item(i));
			}
		}
	}
}
