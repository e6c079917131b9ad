/*
 * Consumes exactly one token, then ends the context's current paragraph.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;

class ParagraphBreakWriter extends HtmlHandler {

	@Override
	public void process(ContentBuilder builder) {
		builder.getState().next();
		builder.getContext().endParagraph();
	}
}
